/*
 * Pushes video through the shared live kit instance. startPublish passes the current VideoParams,
 * which are the HD preset until switchQuality replaces them. The kit's result code goes to every
 * listener: 0 counts as success, and any other code is a failure that uses the same code as both
 * error type and error code. Listeners sit in an insertion-ordered set, so duplicates are dropped
 * and calls follow the order of registration.
 */
package com.yy.mobile.pluginstartlive.media.publisher

import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishResultListener
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.VideoParams

/**
 * 通过直播 SDK 推视频流, 并把结果交给各监听者
 */
class VideoPublisher {

    private val listeners = LinkedHashSet<PublishResultListener>()
    private var videoParams: VideoParams = VideoQuality.HD.videoParams

    fun addPublishResultListener(listener: PublishResultListener?) {
        listener?.let { listeners.add(it) }
    }

    fun removePublishResultListener(listener: PublishResultListener?) {
        listeners.remove(listener)
    }

    fun switchQuality(quality: VideoQuality) = switchQuality(quality.videoParams)

    fun switchQuality(videoParams: VideoParams) {
        this.videoParams = videoParams
    }

    fun enableDynamicCodeRate(enable: Boolean) {
        YLKLive.instance().dynamicCodeRate = enable
    }

    /**
     * Stream type 0 is the video stream.
     */
    fun startPublish(): Boolean = YLKLive.instance().startPublish(videoParams) { result ->
        MLog.info(TAG, "startPublish result:$result, videoParams:$videoParams")
        // A copy is iterated so that a callback can add or remove listeners without breaking the
        // loop.
        listeners.toList().forEach {
            if (result == 0) it.onPublishSucc(0)
            else it.onPublishFailed(0, result, result, "publish failed, result:$result")
        }
    }

    fun stopPublish() {
        YLKLive.instance().stopPublish()
    }

    companion object {
        const val TAG: String = "VideoPublisher"
    }
}
