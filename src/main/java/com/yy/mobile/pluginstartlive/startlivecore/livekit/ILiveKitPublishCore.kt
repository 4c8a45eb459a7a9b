/*
 * Contract for the start-live push. publish gives one Completable per attempt, and
 * ObservablePublish passes each PublishResult or Throwable to its observers.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit

import io.reactivex.Completable
import java.util.Observable

/**
 * 开播推流的核心接口
 */
interface ILiveKitPublishCore {

    fun publish(): Completable

    fun getPublishResultObservable(): ObservablePublish

    fun stopPublish()

    data class PublishResult(
        val success: Boolean,
        val streamType: Int,
        val errorType: Int,
        val errorCode: Int,
        val message: String
    )

    /**
     * Hands each result or failure to its observers.
     */
    class ObservablePublish : Observable() {

        fun onNext(result: PublishResult) = notify(result)

        fun onError(error: Throwable) = notify(error)

        private fun notify(arg: Any) {
            // notifyObservers does nothing unless the changed flag is set first.
            setChanged()
            notifyObservers(arg)
        }
    }
}
