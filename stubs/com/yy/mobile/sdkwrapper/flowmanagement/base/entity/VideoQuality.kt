/** Stand-in for the SDK wrapper's video quality presets, each with the params it pushes with. */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity

import com.yy.yylivekit.anchor.VideoParams

enum class VideoQuality(val videoParams: VideoParams) {
    HD(VideoParams(1280, 720, 1200000, 24))
}
