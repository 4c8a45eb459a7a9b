/** Stand-in for the live kit: keeps configs and push state; no stream leaves the machine. */
package com.yy.yylivekit

import com.yy.yylivekit.anchor.VideoParams

class YLKLive private constructor() {

    var configs: Map<Int, Int> = emptyMap()
        private set
    var dynamicCodeRate = false
    private var publishing = false

    fun setConfigs(mediaType: Int, configs: Map<Int, Int>) {
        this.configs = HashMap(configs)
    }

    /**
     * Returns false while a push is on; else calls [onResult] with 0 once the push is on, or with
     * an error code when the size is not positive.
     */
    fun startPublish(videoParams: VideoParams, onResult: (Int) -> Unit): Boolean {
        if (publishing) return false
        publishing = videoParams.width > 0 && videoParams.height > 0
        onResult(if (publishing) 0 else 1)
        return true
    }

    fun stopPublish() {
        publishing = false
    }

    companion object {
        private val instance = YLKLive()

        fun instance(): YLKLive = instance
    }
}
