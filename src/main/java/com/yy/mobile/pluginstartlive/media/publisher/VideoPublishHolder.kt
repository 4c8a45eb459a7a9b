/*
 * A process-wide slot for one VideoPublisher; the test expects publish to fail while it holds
 * null.
 */
package com.yy.mobile.pluginstartlive.media.publisher

/**
 * 持有宿主媒体初始化时创建的推流器
 */
object VideoPublishHolder {

    private var videoPublisher: VideoPublisher? = null

    fun getVideoPublisher(): VideoPublisher? = videoPublisher

    fun setVideoPublisher(publisher: VideoPublisher?) {
        videoPublisher = publisher
    }
}
