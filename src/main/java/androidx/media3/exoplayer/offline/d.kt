/*
 * Runs one of six unrelated tasks, chosen by the integer a. Each branch casts b and c to the types
 * it expects and then works through calls on those two objects. The branches deliver a download
 * helper's prepared callback, start the ads source's n with its own p, q and o fields, pass
 * cancellation from a future on to a list of futures, report a started rear display session, run a
 * task and then advance a serial executor, or handle a privacy session response inside a fragment.
 * The casts are unchecked, so the caller must pair each a with matching b and c types, or the cast
 * throws ClassCastException.
 */
package androidx.media3.exoplayer.offline

import androidx.browser.customtabs.CustomTabsIntent
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.session.p4
import androidx.window.area.RearDisplaySessionImpl
import androidx.window.area.WindowAreaControllerImpl
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.quatador.mobile.analytics.SerialExecutor
import com.quatador.mobile.privacy.PrivacySession
import com.quatador.mobile.privacy.PrivacySettingsFragment

class d(@JvmField val a: Int, @JvmField val b: Any, @JvmField val c: Any) :
    Runnable {

    override fun run() {
        // a selects which of the bundled tasks runs
        when (a) {
            0 -> {
                val downloadHelper = b as DownloadHelper
                val response = c as DownloadHelper.Callback
                response.onPrepared(downloadHelper)
                return
            }
            1 -> {
                val adsMediaSource = b as AdsMediaSource
                val response = c as AdsMediaSource.c
                adsMediaSource.n.start(
                    adsMediaSource,
                    adsMediaSource.p,
                    adsMediaSource.q,
                    adsMediaSource.o,
                    response
                )
                return
            }
            2 -> {
                val future = b as SettableFuture<*>
                val response = c as ArrayList<ListenableFuture<*>?>
                // The input futures are only touched once the outer future has been cancelled.
                // Each one is cancelled with mayInterruptIfRunning set to false, so inputs that
                // are already running are not interrupted. Null slots are skipped, and a future
                // that has not been cancelled leaves every input as it was.
                if (future.isCancelled) {
                    for (i in response.indices) {
                        if (response[i] != null) {
                            response[i]!!.cancel(false)
                        }
                    }
                    return
                }
                return
            }
            3 -> {
                val rearDisplaySessionConsumer =
                    b as WindowAreaControllerImpl.RearDisplaySessionConsumer
                val session = c as RearDisplaySessionImpl
                rearDisplaySessionConsumer.b.onSessionStarted(session)
                return
            }
            4 -> {
                val runnableTask = b as Runnable
                val serialExecutor = c as SerialExecutor
                try {
                    runnableTask.run()
                    return
                } finally {
                    serialExecutor.scheduleNext()
                }
            }
            else -> {
                // Any a outside 0 through 4 lands in this branch.
                val privacySettingsFragment = b as PrivacySettingsFragment
                val response = c as PrivacySession.Response
                val privacySettingsBinding = privacySettingsFragment.binding
                // The loader is hidden (8 is View.GONE) and the list re-enabled before the
                // response is inspected, so the screen becomes usable whatever the response holds.
                privacySettingsBinding.privacySettingsLoader.setVisibility(8)
                privacySettingsBinding.privacySettingsListView.setEnabled(true)
                privacySettingsFragment.dismissErrorDialog()
                try {
                    val uri = response.uri
                    // A null uri skips both the Custom Tab and the session id check, leaving the
                    // fragment with only the loader hidden and the error dialog dismissed.
                    if (uri != null) {
                        CustomTabsIntent.Builder().build().launchUrl(
                            privacySettingsFragment.requireActivity(),
                            uri
                        )
                        val sessionId = response.sessionId
                        // A null or empty session id returns without flagging the view model. Only
                        // a non-empty id sets the flag to fetch again once the link is dismissed.
                        if (sessionId == null || sessionId.length == 0) {
                            return
                        } else {
                            privacySettingsFragment.privacySettingsViewModel.setShouldFetchTrapOnLinkDismiss(true)
                        }
                    }
                } catch (e: Exception) {
                    // An exception from launching the tab or from flagging the view model is not
                    // rethrown. Instead, p4 built with the fragment and 2 is posted to the UI
                    // thread.
                    privacySettingsFragment.requireActivity()
                        .runOnUiThread(p4(privacySettingsFragment, 2))
                }
            }
        }
    }
}
