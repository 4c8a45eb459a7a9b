/*
 * Keeps two independent nullable LiveParam slots in one process-wide object; setters overwrite
 * without checks, and nothing here keeps the two in step.
 */
package com.yy.mobile.pluginstartlive.media.liveparam

/**
 * 保存正常开播所选的和推流正在使用的视频参数
 */
object LiveParamManager {

    private var normalLiveParam: LiveParam? = null
    /**
     * The test expects publish to copy the normal param here and stopPublish to reset it to null.
     */
    private var currentNormalLiveParam: LiveParam? = null

    fun getNormalLiveParam(): LiveParam? = normalLiveParam

    fun setNormalLiveParam(liveParam: LiveParam?) {
        normalLiveParam = liveParam
    }

    fun getCurrentNormalLiveParam(): LiveParam? = currentNormalLiveParam

    fun setCurrentNormalLiveParam(liveParam: LiveParam?) {
        currentNormalLiveParam = liveParam
    }
}
