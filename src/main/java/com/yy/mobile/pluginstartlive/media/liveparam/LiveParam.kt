/*
 * Wraps a VideoParams and exposes its fields. The plain getters return raw values, while the three
 * rate properties divide by 1000 with integer truncation.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

import com.yy.mediaframework.base.VideoEncoderType
import com.yy.yylivekit.anchor.VideoParams

/**
 * 代表直播时推流所需的视频参数
 */
class LiveParam(val videoParams: VideoParams) {

    fun width(): Int = videoParams.width

    fun height(): Int = videoParams.height

    fun bitRate(): Int = videoParams.codeRate

    fun frameRate(): Int = videoParams.frameRate

    fun encoderType(): VideoEncoderType = videoParams.encodeType

    fun encoderParam(): String = videoParams.encodeParam

    /**
     * For example, a codeRate of 1500999 gives 1500, and any value below 1000 gives 0.
     */
    val videoBitRate: Int
        get() = videoParams.codeRate / 1000

    val maxRate: Int
        get() = videoParams.maxrate / 1000

    val curRate: Int
        get() = videoParams.currate / 1000

    override fun toString(): String {
        return "LiveParam(videoParams=$videoParams)"
    }
}
