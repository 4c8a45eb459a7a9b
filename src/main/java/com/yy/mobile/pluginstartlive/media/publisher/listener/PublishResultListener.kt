/*
 * Receives push outcomes; for each kit result, every listener gets one call.
 */
package com.yy.mobile.pluginstartlive.media.publisher.listener

/**
 * 推流结果的回调
 */
interface PublishResultListener {

    fun onPublishSucc(streamType: Int)

    fun onPublishFailed(streamType: Int, errorType: Int, errorCode: Int, extra: String?)
}
