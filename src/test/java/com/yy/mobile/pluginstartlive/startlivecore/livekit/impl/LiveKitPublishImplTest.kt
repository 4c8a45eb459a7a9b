/*
 * Drives LiveKitPublishImpl against the stub live kit, which records configs and refuses a new
 * push while one is on. Before each test the kit is stopped, the normal param is cleared, a fresh
 * publisher is installed, and an observer is added that collects whatever the core emits.
 */
package com.yy.mobile.pluginstartlive.startlivecore.livekit.impl

import com.yy.mobile.pluginstartlive.media.liveparam.LiveParam
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore.PublishResult
import com.yy.yylivekit.YLKLive
import com.yy.yylivekit.anchor.VideoParams
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull

class LiveKitPublishImplTest {

    private val core = LiveKitPublishImpl()
    private val results = ArrayList<Any>()

    @BeforeTest
    fun reset() {
        YLKLive.instance().stopPublish()
        LiveParamManager.setNormalLiveParam(null)
        VideoPublishHolder.setVideoPublisher(VideoPublisher())
        core.getPublishResultObservable().addObserver { _, result -> results.add(result) }
    }

    @Test
    fun publishWithNormalParamThenStop() {
        // Rates are in bits per second, and the expected configs cut them to thousands: current
        // rate 1000999 gives 1000, max 1800000 gives 1800 and code rate 1500999 gives 1500.
        val param = LiveParam(VideoParams(1280, 720, 1500999, 24, 1800000, 1000999))
        LiveParamManager.setNormalLiveParam(param)
        core.publish().blockingAwait()
        assertEquals(mapOf(312 to 1000, 311 to 1800, 313 to 1500, 314 to 1), YLKLive.instance().configs)
        assertEquals(param, LiveParamManager.getCurrentNormalLiveParam())
        assertEquals(listOf<Any>(PublishResult(true, 0, -1, -1, "onPublishSucc")), results)
        core.stopPublish()
        assertNull(LiveParamManager.getCurrentNormalLiveParam())
        assertEquals(0, core.getPublishResultObservable().countObservers())
        // Publishing again must succeed, because stopping reset the kit's push flag.
        core.publish().blockingAwait()
    }

    @Test
    fun publishWithDefaults() {
        core.publish().blockingAwait()
        // Without a normal param, the HD preset's 1200000 rates show up as 1200.
        assertEquals(mapOf(312 to 1200, 311 to 1200, 313 to 0, 314 to 1), YLKLive.instance().configs)
    }

    @Test
    fun publishFailures() {
        VideoPublishHolder.setVideoPublisher(null)
        // blockingGet on a Completable yields its error, or null when it completes.
        assertEquals("null videoPublisher", core.publish().blockingGet()?.message)
        VideoPublishHolder.setVideoPublisher(VideoPublisher())
        // A zero width makes the stub kit report code 1. The core is expected to turn this into
        // one PublishError that is both returned and sent to observers.
        LiveParamManager.setNormalLiveParam(LiveParam(VideoParams(0, 720, 1500000, 24)))
        val error = core.publish().blockingGet()
        assertIs<LiveKitPublishImpl.PublishError>(error)
        assertEquals(error.message, assertIs<LiveKitPublishImpl.PublishError>(results.single()).message)
        LiveParamManager.setNormalLiveParam(null)
        core.publish().blockingAwait()
        // The previous publish left the kit pushing, so startPublish returns false at once.
        assertEquals("publish failed in sync call", core.publish().blockingGet()?.message)
    }
}
