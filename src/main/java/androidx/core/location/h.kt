/*
 * Runs one of six deferred tasks chosen by [a], casting [b] and [c] to that task's types; any a
 * outside 0 to 4 goes to the script-interface branch. Most branches forward their inputs to a
 * single call. Selector 1 walks a list of pending legacy search requests, normalizes paging for
 * each one, and chains the library's search future to that request's legacy Result.
 */
package androidx.core.location

import android.os.BadParcelableException
import android.os.Bundle

import androidx.media3.common.util.Util
import androidx.media3.session.LegacyConversions
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.c3
import androidx.media3.session.e3
import androidx.media3.session.legacy.MediaBrowserCompat
import androidx.media3.session.legacy.MediaBrowserServiceCompat
import androidx.media3.session.t2
import androidx.media3.session.u2
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

import com.google.common.util.concurrent.MoreExecutors
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.yahoo.mobile.client.android.livechat.core.task.CoroutineTask

import java.util.concurrent.Executor

import org.prebid.mobile.rendering.views.webview.mraid.BaseJSInterface

// Runs one of several deferred tasks; [a] selects the task, [b] and [c] are its inputs.
class h(
    @JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?
) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val transport = b as LocationManagerCompat.k
                val provider = c as String
                // Nothing happens while transport.a is null.
                transport.a?.let {
                    it.b.onProviderEnabled(provider)
                }
            }
            1 -> {
                val action = b as u2.a_2
                @Suppress("UNCHECKED_CAST")
                val pendingFutures = c as ArrayList<u2.c>
                val stub = action.`this$0`
                val sessionLegacyStubc3 = stub.n
                var i = 0
                while (i < pendingFutures.size) {
                    val pendingFuture = pendingFutures[i]
                    val browserCompat: MediaSession.ControllerInfo = pendingFuture.a
                    val params: Bundle? = pendingFuture.d
                    val result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> = pendingFuture.e
                    // These defaults mean one page holding every result; they are used when no
                    // Bundle was sent.
                    var pageNum = 0
                    var pageSize = Int.MAX_VALUE
                    if (params != null) {
                        try {
                            // The class loader is set before any read so the Bundle can unparcel
                            // its contents. A BadParcelableException answers this request with a
                            // null result.
                            params.classLoader = sessionLegacyStubc3.f.classLoader
                            pageNum = params.getInt(
                                MediaBrowserCompat.EXTRA_PAGE, -1
                            )
                            pageSize = params.getInt(
                                MediaBrowserCompat.EXTRA_PAGE_SIZE, -1
                            )
                        } catch (e: BadParcelableException) {
                            result.sendResult(null)
                            return
                        }

                    }
                    // A missing key reads as -1, and any bad value resets both numbers together.
                    // Page 2 with size 0, or a missing page with size 20, both become page 0 with
                    // size Int.MAX_VALUE; page 2 with size 20 is kept.
                    if (pageNum < 0 || pageSize < 1) {
                        pageNum = 0
                        pageSize = Int.MAX_VALUE
                    }
                    val libraryParams: MediaLibraryService.LibraryParams? =
                        LegacyConversions.j(sessionLegacyStubc3.f, params)
                    // pendingFuture.c is passed in the query position of onGetSearchResult.
                    val future = sessionLegacyStubc3.F.onGetSearchResult(
                        sessionLegacyStubc3.E,
                        sessionLegacyStubc3.x(browserCompat),
                        pendingFuture.c,
                        pageNum,
                        pageSize,
                        libraryParams
                    )
                    future.addListener(
                        c3(sessionLegacyStubc3, future, browserCompat, pageSize), Executor { task: Runnable -> e3.E(sessionLegacyStubc3, task) })
                    val resultFutureAsync = Util.transformFutureAsync(
                        future
                    ) { libraryResult ->
                        u2.d(stub, libraryResult as LibraryResult<*>)
                    }
                    // directExecutor runs t2 on the thread that completes the transformed future,
                    // or at once if it is already done. t2 is given the legacy Result to answer.
                    resultFutureAsync.addListener(t2(0, resultFutureAsync, result), MoreExecutors.directExecutor())
                    i++
                }
                }
            2 -> {
                val constraintsTracker = b as List<ConstraintListener>
                val internalTracker = c as ConstraintTracker
                for (constraint in constraintsTracker) {
                    // Each listener receives internalTracker.e as read at that moment; an empty
                    // list does nothing.
                    constraint.onConstraintChanged(internalTracker.e)
                }
            }
            3 -> {
                CrashlyticsCore.f(b as CrashlyticsCore, c as SettingsProvider)
            }
            4 -> CoroutineTask.executeTask(b as CoroutineTask<*>, c as Array<Any?>)
            else -> {
                val baseJSInterface = b as BaseJSInterface
                val state = c as String
                baseJSInterface.b.executeStateChange(state)
            }
        }
    }
}
