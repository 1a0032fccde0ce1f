/*
 * Runs one of four tasks chosen by a. The branches trim a preload manager's queue after a media
 * source finishes, report a dropped frame to a video sink listener, send a fixed call through a
 * session's g, or start the push service and keep an auth manager's push token in sync. Each
 * branch casts b and c unchecked, and any a above 2 takes the push branch.
 */
package androidx.media3.exoplayer.source.preload

import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.mediacodec.k
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.VideoSink
import androidx.media3.session.MediaSession
import androidx.media3.session.a6
import androidx.media3.session.f5
import androidx.media3.session.v3
import com.quatador.mobile.platform.phoenix.core.AnalyticsTracker
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.NotificationManagerShadowfax

class a_2(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any) :
    Runnable {

    override fun run() {
        // a selects which of the bundled tasks runs
        when (a) {
            0 -> {
                val basePreloadManager = b as BasePreloadManager
                val mediaSource = c as MediaSource
                val obj = basePreloadManager.a
                // The queue f is checked and changed only while holding the manager's lock a, so
                // no other thread holding that lock can change the head between the peek and the
                // polls.
                synchronized(obj) {
                    // Nothing is removed unless the head entry refers to this exact source,
                    // compared by identity. With an empty queue or a different head, the call is
                    // ignored.
                    if (basePreloadManager.f.isEmpty() || Assertions.checkNotNull(basePreloadManager.f.peek() as BasePreloadManager.a_2).a !== mediaSource) {
                        return
                    }
                    // The matched head is always removed once. Removal then continues while
                    // entries remain and basePreloadManager.a() returns false, stopping at the
                    // first true result or when the queue is empty.
                    do {
                        basePreloadManager.f.poll()
                    } while (!basePreloadManager.f.isEmpty() && !basePreloadManager.a())
                    return
                }
            }
            1 -> {
                val videoSink = b as CompositingVideoSinkProvider.e
                val listener = c as VideoSink.Listener
                // checkStateNotNull throws IllegalStateException if videoSink is null, in which
                // case the listener is never called.
                listener.onFrameDropped(Assertions.checkStateNotNull(videoSink))
            }
            2 -> {
                val session = b as v3
                val controllerInfo = c as MediaSession.ControllerInfo
                session.g.g(controllerInfo, Int.MIN_VALUE, 7, a6.i(f5()))
            }
            else -> {
                val notificationManagerShadowfax = b as NotificationManagerShadowfax
                val authManager = c as AuthManager
                // compareAndSet lets initPushService run once, even if this runnable runs several
                // times or on several threads. Later runs go straight to the token handling.
                if (notificationManagerShadowfax.pushServiceInitialized.compareAndSet(false, true)) {
                    notificationManagerShadowfax.initPushService()
                }
                val pushToken = notificationManagerShadowfax.shadowfaxModule.pushToken
                // A null or empty token is not passed to the auth manager, but the change listener
                // below is registered in either case.
                if (pushToken != null && pushToken.length != 0) {
                    authManager.setPushToken(notificationManagerShadowfax.shadowfaxModule.pushToken)
                }
                val tokenChangeListener = k(authManager, 4)
                notificationManagerShadowfax.shadowfaxModule.registerTokenChangeListener("YAK", tokenChangeListener)
                // The success event is logged on every run, including runs that skipped
                // initialization because it had already happened.
                AnalyticsTracker.getInstance()
                AnalyticsTracker.logEvent("phnx_account_key_shfx_init_success", null)
            }
        }
    }
}
