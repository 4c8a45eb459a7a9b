/** Example that plays the host app's part: sets up the media and runs the publish core. */
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParam
import com.yy.mobile.pluginstartlive.media.liveparam.LiveParamManager
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublishHolder
import com.yy.mobile.pluginstartlive.media.publisher.VideoPublisher
import com.yy.mobile.pluginstartlive.startlivecore.livekit.ILiveKitPublishCore
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl
import com.yy.yylivekit.anchor.VideoParams

fun main(args: Array<String>) {
    val n = args.map { it.toInt() }
    if (n.size >= 4) {
        val params = VideoParams(n[0], n[1], n[2], n[3], n.getOrElse(4) { n[2] }, n.getOrElse(5) { n[2] })
        LiveParamManager.setNormalLiveParam(LiveParam(params))
    }
    VideoPublishHolder.setVideoPublisher(VideoPublisher())
    val core: ILiveKitPublishCore = LiveKitPublishImpl()
    core.getPublishResultObservable().addObserver { _, result -> println("result: $result") }
    core.publish().subscribe({ println("publish succeeded") }, { println("publish failed: ${it.message}") })
    core.stopPublish()
}
