/*
 * Dispatches on [a] to one of seven unrelated deferred jobs, each reading its two inputs from [b]
 * and [c] through unchecked casts. The caller must pair every selector with inputs of the matching
 * types, or run fails with a cast error. Selectors 0 to 5 each have their own branch, and every
 * other value, negative or above 5, falls to the privacy-settings branch. Nothing is returned, so
 * each job's result leaves only through side effects and callbacks.
 */
package androidx.constraintlayout.motion.widget

import android.app.Application
import android.os.Bundle
import android.view.View

import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.trackselection.TrackSelectorResult
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.session.SessionResult
import androidx.media3.session.legacy.MediaBrowserServiceCompat

import com.google.common.util.concurrent.ListenableFuture
import com.quatador.mobile.analytics.Analytics
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.quatador.mobile.platform.phoenix.core.SecurityStateChecker
import com.quatador.mobile.privacy.PrivacySettingsFragment

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

// Runs one of several deferred tasks; [a] selects the task, [b] and [c] are its inputs.
class i(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {
    override fun run() {
        when (a) {
            0 -> {
                val tvt = b as ViewTransition
                val viewsToChange = c as Array<View>
                // A key of -1 turns its step off. With p = -1 and q = 5, no time is stored and
                // only tag 5 is set to null on each view. The stored value is System.nanoTime(),
                // which is only meaningful when compared with later nanoTime() readings, not as a
                // wall-clock time.
                if (tvt.p != -1) {
                    for (v in viewsToChange) {
                        v.setTag(tvt.p, System.nanoTime())
                    }
                }
                if (tvt.q != -1) {
                    for (i in viewsToChange.indices) {
                        viewsToChange[i].setTag(tvt.q, null)
                    }
                }
            }
            1 -> {
                val preloadCoordinator = b as PreloadMediaSource.b
                val mediaPeriod = c as MediaPeriod
                val preloadMediaSource = preloadCoordinator.`this$0`
                // Tracks are chosen here only before prepareSource has been called; after that
                // this branch does nothing.
                if (!preloadMediaSource.prepareSourceCalled()) {
                    // The cast requires the period to be the preload package's c class, so any
                    // other MediaPeriod fails here.
                    val cachingMediaPeriod = mediaPeriod as androidx.media3.exoplayer.source.preload.c
                    val trackGroupArray = cachingMediaPeriod.a.getTrackGroups()
                    // checkNotNull fails at once if v is still null, so this branch must not run
                    // before v is set. Only the pair's second element is used.
                    val trackResults = Assertions.checkNotNull(
                        preloadMediaSource.v).second
                    var trackSelectorResult: TrackSelectorResult? = null
                    try {
                        trackSelectorResult =
                            preloadMediaSource.l.selectTracks(
                                preloadMediaSource.n,
                                trackGroupArray,
                                trackResults.a,
                                Assertions.checkNotNull(
                                    preloadMediaSource.t
                                )
                            )
                    } catch (e: ExoPlaybackException) {
                        // A selection failure is logged and swallowed. trackSelectorResult stays
                        // null, so the block below is skipped: no streams are built and loading is
                        // not continued.
                        Log.e("PreloadMediaSource", "Failed to select tracks", e)
                    }
                    if (trackSelectorResult != null) {
                        val trackSelections = trackSelectorResult.selections
                        val playbackPositionUs = preloadCoordinator.a
                        // Three fresh arrays get one slot per selection. For example, 3 selections
                        // give three null streams and two arrays of three false flags.
                        // mayRetainStreamFlags is never set to true here.
                        val streams = arrayOfNulls<SampleStream>(trackSelections.size)
                        val streamResetFlags = BooleanArray(trackSelections.size)
                        val mayRetainStreamFlags = BooleanArray(trackSelections.size)
                        // The position returned by this call, not playbackPositionUs, is what goes
                        // to a_2, and a_2's result is stored in e.
                        val newPositionUs: Long = cachingMediaPeriod.a(
                            trackSelections, mayRetainStreamFlags,
                            streams, streamResetFlags, playbackPositionUs
                        )
                        cachingMediaPeriod.e = androidx.media3.exoplayer.source.preload.c.a_2(
                            trackSelections, mayRetainStreamFlags,
                            streams, streamResetFlags, newPositionUs
                        )

                        // Check if we must continue loading.
                        if (preloadMediaSource.k.onTracksSelected(
                                preloadMediaSource
                            )
                        ) {
                            // The loading request carries the coordinator's playbackPositionUs.
                            // When onTracksSelected returns false, the tracks stay selected but no
                            // further load is requested.
                            cachingMediaPeriod.continueLoading(
                                LoadingInfo.Builder().setPlaybackPositionUs(playbackPositionUs).build()
                            )
                        }
                    }
                }
            }
            2 -> {
                val eventDispatcher = b as VideoRendererEventListener.EventDispatcher
                val videoSize = c as VideoSize
                // The size is forwarded unchanged to eventDispatcher.b; it is not compared with
                // any earlier size here.
                Util.castNonNull(eventDispatcher.b).onVideoSizeChanged(videoSize)
            }
            3 -> {
                val future = b as ListenableFuture<SessionResult>
                val result = c  as MediaBrowserServiceCompat.Result<Bundle?>
                try {
                    // get() returns at once if the future is already done and blocks otherwise. A
                    // null SessionResult fails checkNotNull instead of reaching sendResult, and
                    // that failure is not one of the three caught types. On success, only the
                    // extras Bundle is sent back.
                    val sessionResult = Assertions.checkNotNull(future.get(), "SessionResult must not be null")
                    result.sendResult(sessionResult.extras)
                } catch (e: CancellationException) {
                    Log.w("MLSLegacyStub", "Custom action failed", e)
                    result.sendError(null)
                } catch (e: ExecutionException) {
                    Log.w("MLSLegacyStub", "Custom action failed", e)
                    result.sendError(null)
                } catch (e: InterruptedException) {
                    Log.w("MLSLegacyStub", "Custom action failed", e)
                    result.sendError(null)
                }
            }
            4 -> {
                val key = b as String
                val value = c as Int?
                val listeningNotificationsList = Analytics.instance.eventLoggingListeners
                // A null value is passed to each listener as is. With no registered listeners, the
                // loop does nothing.
                for (oa in listeningNotificationsList) {
                    oa.didAddGlobalParameter(key, value as Any?)
                }
            }
            5 -> {
                val accountManager = b as AuthManager
                val context = c as Application
                // Collects the accounts whose triggered flag does not parse as true.
                // Boolean.parseBoolean is true only for "true" in any letter case, so a missing
                // (null) value, "yes" or "1" all count as not yet evaluated.
                val noSecurityEvaluationTriggered = ArrayList<IAccount>()
                for (account in accountManager.getAccountList()) {
                    if (!java.lang.Boolean.parseBoolean(
                            (account as Account).getUserData(
                                Account.KEY_SECURITY_EVALUATION_TRIGGERED
                            )
                        )
                    ) {
                        noSecurityEvaluationTriggered.add(account)
                    }
                }
                // The four checks run only when at least one account needs them. They run once,
                // and the same results are written to every such account.
                if (noSecurityEvaluationTriggered.isNotEmpty()) {
                    val securityStateChecker = SecurityStateChecker.getInstance()
                    val securityState = securityStateChecker.checkSecurityState(context)
                    val deviceSecurityState = securityStateChecker.checkDeviceSecurityState(context)
                    val appTraitorStatus =
                        (AuthManager.getInstance(context) as AuthManager).getAppTraitorStatus(context)
                    val securityEvaluationResult =
                        (AuthManager.getInstance(context) as AuthManager).getSecurityEvaluationResult(context)
                    for (account in noSecurityEvaluationTriggered) {
                        val securedAccount = account as Account
                        // The flag is read again just before writing, so an account whose flag
                        // became true after the first scan keeps its stored values.
                        if (!java.lang.Boolean.parseBoolean(
                                securedAccount.getUserData(
                                    Account.KEY_SECURITY_EVALUATION_TRIGGERED
                                )
                            )
                        ) {
                            securedAccount.setUserData(Account.KEY_SECURITY_STATE, securityState.toString())
                            securedAccount.setUserData(Account.KEY_DEVICE_SECURITY_STATE, deviceSecurityState.toString())
                            securedAccount.setUserData(Account.KEY_APP_TRAITOR_STATUS, appTraitorStatus.toString())
                            securedAccount.setUserData(Account.KEY_SECURITY_EVALUATION_RESULT, securityEvaluationResult.toString())
                            // The flag is written last, after the four results. true.toString()
                            // gives "true", which the parseBoolean checks read as already
                            // evaluated, so a later run skips this account.
                            securedAccount.setUserData(
                                Account.KEY_SECURITY_EVALUATION_TRIGGERED,
                                true.toString()
                            )
                        }
                    }
                }
            }
            else -> {
                val isLoading = b as Boolean
                val fragment = c as PrivacySettingsFragment
                // Exactly one of the list and the loader is visible. true shows the loader and
                // hides the list, and false does the reverse; GONE also takes the hidden view out
                // of layout.
                if (isLoading) {
                    fragment.binding.privacySettingsListView.visibility = View.GONE
                    fragment.binding.privacySettingsLoader.visibility = View.VISIBLE
                } else {
                    fragment.binding.privacySettingsListView.visibility = View.VISIBLE
                    fragment.binding.privacySettingsLoader.visibility = View.GONE
                }
            }
        }
    }
}
