/*
 * Adapts one held object, b, to whichever of several unrelated single-method callback interfaces a
 * caller needs: future resolver, focus getter, listener-set event, media-session command, image
 * event-listener factory, deferred handler, extent thunk, completion callback or refresh listener.
 * Each override casts b to the type its method expects, so pairing b with the wrong interface
 * throws ClassCastException when the method is called. The integer a chooses the branch in the two
 * methods that serve more than one role, a(IMediaSession, Int) and invoke.
 */
package androidx.browser.trusted

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.compose.ui.platform.FocusFinderCompat
import androidx.compose.ui.platform.findUserSetNextFocus
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.a1
import androidx.media3.exoplayer.offline.e
import androidx.media3.session.IMediaSession
import androidx.media3.session.t1
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import behaviorgraph.ExtentThunk
import coil3.EventListener
import coil3.request.ImageRequest
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.analytics.OathAnalytics
import com.valsatec.article.ui.view.authwebview.AuthenticatedWebViewActivity
import com.yahoo.mobile.client.android.abuwebbrowser.AbuWebViewFragment

class a_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) :
    CallbackToFutureAdapter.Resolver<Any>,
    FocusFinderCompat.UserSpecifiedFocusComparator.NextFocusGetter,
    ListenerSet.Event<Any>,
    t1.c,
    EventListener.Factory,
    Deferred.DeferredHandler<Any>,
    ExtentThunk<Any>,
    OathAnalytics.CompletionCallback,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * When a is 4, seeks to the next item using field c of b as t1. Any other a sets the video
     * surface to null, using c reached through the outer instance of b as t1.e.
     */
    override fun a(iMediaSession: IMediaSession, seq: Int) =
        when (a) {
            4 -> iMediaSession.seekToNext((b as t1).c, seq)
            else -> iMediaSession.setVideoSurface((b as t1.e).`this$0`.c, seq, null)
        }

    /**
     * Settles the completer by the state in b.c. In state 0 it is queued in b.e, and in state 1 it
     * is completed at once with b.d. State 2, state 3 or any other value throws instead.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        b as b
        // States: 0 connecting, 1 connected, 2 disconnected, 3 failed
        when (b.c) {
            0 -> {
                b.e.add(completer)
            }
            1 -> {
                // State 1 requires d to be set; a null d fails with IllegalStateException.
                checkNotNull(b.d) { "ConnectionHolder state is incorrect." }.also {
                    completer.set(it)
                }
            }
            2 -> {
                throw IllegalStateException( "Service has been disconnected.")
            }
            3 -> {
                throw b.f
            }
            else -> throw IllegalStateException("Connection state is invalid")
        }
        // Reached only from states 0 and 1, e.g. "ConnectionHolder, state = 1"; the string only
        // labels the future.
        return "ConnectionHolder, state = ${b.c}"
    }

    /**
     * Ignores the request and returns b itself, so every image request shares that one listener
     * instance.
     */
    override fun create(imageRequest: ImageRequest) = b as EventListener

    override fun get(view: View, focused: View): View? {
        with(b as FocusFinderCompat) {
            val nextFocusForwardId = focused.nextFocusForwardId
            // Both 0 and View.NO_ID (-1) count as no forward id, so findUserSetNextFocus is only
            // asked when an id was set.
            if (nextFocusForwardId == 0 || nextFocusForwardId == View.NO_ID) {
                return null
            }
            return findUserSetNextFocus(focused, view, View.FOCUS_FORWARD)
        }
    }

    override fun handle(provider: Provider<Any>) =
        CrashlyticsNativeComponentDeferredProxy.b(b as CrashlyticsNativeComponentDeferredProxy, provider)

    override fun invoke(p: Any) {
        when(a) {
            2 -> (p as Player.Listener).onPlaylistMetadataChanged((b as SimpleBasePlayer.State).playlistMetadata)
            3 -> (p as Player.Listener).onPlaybackSuppressionReasonChanged((b as a1).n)
            else -> {
                // Only b is read afterwards, but a p that is not a GlobalExtent still throws
                // ClassCastException at this cast.
                b as GlobalExtent
                p as GlobalExtent

                // Acts only in the pass where sdkInitialization just changed. The site is copied
                // only when the new value and its site are both non-null.
                if (b.sdkInitialization.justUpdated()) {
                    val sdkInitValue = b.sdkInitialization.value()
                    b.sdkInitialized.update(true)

                    sdkInitValue?.site?.also {
                        b.site.update(it)
                    }

                    // The side effect is the f thunk, whose invoke schedules the periodic timer on
                    // Global.instance; it runs only when sdkInitialized reports it was just
                    // updated to true.
                    if (b.sdkInitialized.justUpdatedTo(true)) {
                        b.sideEffect(null, f())
                    }
                }
            }
        }
    }

    override fun onCompleted(errorCode: Int) {
        val activity = b as AuthenticatedWebViewActivity
        if (errorCode == 0) {
            // Posting to the main looper runs the Runnable e(activity, 2) on the UI thread,
            // whatever thread reports completion; error code 0 is the only success.
            Handler(Looper.getMainLooper()).post(e(activity, 2))
        } else {
            Log.d("AuthWebViewActivity", "Failed to attach cookies to webview")
        }
    }

    override fun onRefresh() {
        AbuWebViewFragment.refreshFromListener(b as AbuWebViewFragment)
    }
}
