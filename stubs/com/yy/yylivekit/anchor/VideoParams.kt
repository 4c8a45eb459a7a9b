/** Stand-in for the live kit's video params of a push; rates in bits per second. */
package com.yy.yylivekit.anchor

import com.yy.mediaframework.base.VideoEncoderType

data class VideoParams(
    val width: Int,
    val height: Int,
    val codeRate: Int,
    val frameRate: Int,
    val maxrate: Int = codeRate,
    val currate: Int = codeRate,
    val encodeType: VideoEncoderType = VideoEncoderType.HARD_ENCODER_H264,
    val encodeParam: String = ""
)
