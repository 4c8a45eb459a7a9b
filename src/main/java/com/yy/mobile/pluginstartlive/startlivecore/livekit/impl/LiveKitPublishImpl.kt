/*
 * Starts and stops video publishing through the publisher from VideoPublishHolder, and reports
 * each outcome both to the Completable of that publish() call and to a shared result observable.
 * publish() swaps in a fresh result listener, applies quality and media configs from
 * LiveParamManager, then calls startPublish. stopPublish() clears the current parameters, detaches
 * that listener and stops the publisher.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit.impl

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParam
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.media.publisher.listener.PublishResultListener
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoQuality
import com.yy.mobile.util.log.MLog
import com.yy.yylivekit.YLKLive
import io.reactivex.Completable

@DartsRegister(dependent = ILiveKitPublishCore::class)
class LiveKitPublishImpl : ILiveKitPublishCore {

    /**
     * Holds only the listener from the latest publish() call, so the next publish() or
     * stopPublish() can remove it.
     */
    private var resultListener: PublishResultListener? = null
    private var publishSuccess: Boolean = false
    private val publishObservable = ILiveKitPublishCore.ObservablePublish()

    /**
     * The body runs on subscription; with no publisher it fails at once with IllegalStateException
     * and changes nothing.
     */
    override fun publish(): Completable = Completable.create { emitter ->
        val videoPublisher = VideoPublishHolder.getVideoPublisher()
        if (videoPublisher == null) {
            emitter.onError(IllegalStateException("null videoPublisher"))
            return@create
        }

        // Removing the previous listener first keeps repeated publish() calls from stacking
        // listeners that each react to one result.
        videoPublisher.removePublishResultListener(resultListener)
        resultListener = object : PublishResultListener {

            override fun onPublishSucc(streamType: Int) {
                MLog.info(TAG, "onPublishSucc")
                if (!publishSuccess) {
                    publishSuccess = true
                }

                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }

                publishObservable.onNext(
                    ILiveKitPublishCore.PublishResult(true,
                        streamType,
                        -1,
                        -1,
                        "onPublishSucc")
                )
            }

            override fun onPublishFailed(streamType: Int, errorType: Int, errorCode: Int, extra: String?) {
                MLog.info(TAG, "onPublishFailed")
                if (!emitter.isDisposed) {
                    // tryOnError keeps an error that arrives after completion or disposal from
                    // reaching the global RxJava error handler.
                    emitter.tryOnError(PublishError(streamType, errorCode, extra ?: "onPublishFailed"))
                }

                publishObservable.onError(
                    PublishError(
                        streamType,
                        errorCode,
                        extra ?: "onPublishFailed"
                    )
                )
            }
        }
        // HD applies first and is replaced below when LiveParamManager supplies VideoParams.
        videoPublisher.switchQuality(VideoQuality.HD)

        videoPublisher.addPublishResultListener(resultListener)
        videoPublisher.enableDynamicCodeRate(true)
        val liveParam = LiveParamManager.getNormalLiveParam()

        // getMediaConfigs accepts a null receiver, so configs are still set, using its fallback
        // values.
        YLKLive.instance().setConfigs(0, liveParam.getMediaConfigs())

        liveParam?.videoParams?.let { videoParams ->
            LiveParamManager.setCurrentNormalLiveParam(liveParam)
            videoPublisher.switchQuality(videoParams)
        }
        publishSuccess = false
        val publishRes = videoPublisher.startPublish()
        MLog.info(TAG, "publish: startPublish, publishRes:$publishRes")
        // A false return from the synchronous call fails the Completable with stream type and code
        // both -1.
        if (!publishRes) {
            emitter.onError(PublishError(-1, -1, "publish failed in sync call"))
        }
    }


    /**
     * The first three values come from LiveParam's divided-by-1000 properties; for example, a
     * maxrate of 2000000 stores 2000. With a null receiver they fall back to 1200, 1200 and 0, and
     * the last key is always 1.
     */
    private fun LiveParam?.getMediaConfigs(): Map<Int, Int> {
        val mediaConfigs = HashMap<Int, Int>()

        mediaConfigs[312] = this?.curRate ?: 1200

        mediaConfigs[311] = this?.maxRate ?: 1200

        mediaConfigs[313] = this?.videoBitRate ?: 0


        mediaConfigs[314] = 1

        MLog.info(TAG, "getMediaConfigs, mediaConfigs:$mediaConfigs")
        return mediaConfigs
    }

    override fun getPublishResultObservable(): ILiveKitPublishCore.ObservablePublish {
        return publishObservable
    }


    override fun stopPublish() {
        MLog.info(TAG, "stopPublish")
        LiveParamManager.setCurrentNormalLiveParam(null)
        publishSuccess = false
        // Runs before the publisher stops, so the shared observable's observers are cleared first.
        publishObservable.deleteObservers()
        VideoPublishHolder.getVideoPublisher()?.let {
            it.removePublishResultListener(resultListener)
            it.stopPublish()
        }
    }

    /**
     * Carries the stream type and error code reported by the publisher, or -1 for both on a
     * synchronous failure.
     */
    class PublishError(var streamType: Int, var code: Int, message: String) : Throwable(message)

    companion object {
        const val TAG: String = "LiveKitPublishImpl"
    }
}
