/*
 * Runs one deferred action per instance: the int selects a branch, and the two captured objects
 * are cast to the types that branch expects, so a mismatched pair fails with ClassCastException
 * only when run is called. The branches forward media3 DRM and audio events to listeners, hand off
 * to Firebase performance and remote-config helpers, show a two-button confirmation dialog, build
 * a privacy link response from a request, fire a feature-hint callback, and settle an
 * OpenTelemetry log export. No state is shared between branches; each one reads only its two
 * captured objects.
 */
package androidx.media3.exoplayer

import android.util.Pair
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.source.MediaSource
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.google.firebase.perf.util.Timer
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.quatador.mobile.platform.phoenix.core.CustomDialogHelper
import com.quatador.mobile.platform.phoenix.core.DialogActionListener
import com.quatador.mobile.platform.phoenix.core.DismissAndRunClickListener
import com.quatador.mobile.platform.phoenix.core.ManageAccountsActivity
import com.quatador.mobile.platform.phoenix.core.R
import com.quatador.mobile.privacy.LegalLinksResponse
import com.quatador.mobile.privacy.PrivacyCache
import com.quatador.mobile.privacy.PrivacyManager
import com.quatador.mobile.privacy.PrivacySession
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.quatador.mobile.privacy.PrivacyUtils
import com.yahoo.mobile.client.android.abu.common.view.featurehint.FeatureHint
import io.opentelemetry.sdk.common.CompletableResultCode
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor
import java.util.logging.Level

/** Runs one of several deferred tasks, chosen by [a], on the captured objects [b] and [c]. */
class q0(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : Runnable {

    /**
     * Any tag outside 0 to 6 falls through to the log-export branch, so an unknown tag is handled
     * as that branch and fails on its casts.
     */
    override fun run() {
        when (a) {
            0 -> {
                val forwarder = b as MediaSourceList.ForwardingEventListener
                val pair = c as Pair<*, *>
                // The pair holds the window index first and the nullable media period id second; a
                // first element that is not an Int throws on the cast.
                forwarder.`this$0`.eventListener.onDrmKeysLoaded(pair.first as Int, pair.second as MediaSource.MediaPeriodId?)
            }
            1 -> {
                val eventDispatcher = b as AudioRendererEventListener.EventDispatcher
                // The counters may be null and are passed on unchanged; castNonNull only changes
                // the static type, so a null listener throws when it is called instead of being
                // skipped.
                val decoderCounters = c as DecoderCounters?
                Util.castNonNull(eventDispatcher.listener).onAudioEnabled(decoderCounters)
            }
            2 -> CpuGaugeCollector.a(b as CpuGaugeCollector?, c as Timer?)
            3 -> RolloutsStateSubscriptionsHandler.b(b as RolloutsStateSubscriber?, c as RolloutsState?)
            4 -> {
                val manageAccountsActivity = b as ManageAccountsActivity
                val runnable = c as Runnable
                // The dialog is created before the helper call so that the same instance can be
                // given to both button listeners.
                val dialog = manageAccountsActivity.createDialog(manageAccountsActivity)
                // The confirm button gets a listener holding the dialog and the captured runnable,
                // and this is the only path to that runnable here; the cancel button gets tag 1
                // with the dialog and the activity.
                CustomDialogHelper.generateTwoVerticalButtonDialog(
                    dialog,
                    manageAccountsActivity.getString(R.string.phoenix_disable_account_dialog_title),
                    manageAccountsActivity.getString(R.string.phoenix_manage_accounts_remove_account_key_confirm_message),
                    manageAccountsActivity.resources.getString(R.string.phoenix_disable_account),
                    DismissAndRunClickListener(dialog, runnable),
                    manageAccountsActivity.getString(R.string.phoenix_cancel),
                    DialogActionListener(1, dialog, manageAccountsActivity)
                )
                // Back press and outside taps are both turned off, so the dialog stays open until
                // one of its buttons acts.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            5 -> {
                val privacyManager = b as PrivacyManager
                val request = c as PrivacySession.Request
                try {
                    // Identifiers are gathered first; an exception here or in any later step skips
                    // the rest and is reported through the request callback.
                    val identifiersJson = PrivacyManager.buildIdentifiersJson(request.context, request.privacyAccount, privacyManager.getAllIdentifiers(request))
                    var legalLinks: LegalLinksResponse? = null
                    // The consent record is fetched when it is not cached, or when it is cached
                    // and the refresh check returns true; because of short-circuiting, the refresh
                    // check runs only for cached records.
                    if (!PrivacyCache.isConsentRecordCached(request.context, request.privacyAccount) || PrivacyCache.refreshConsentRecord(request.context, request.privacyAccount)) {
                        PrivacyTrapsManager.getInstance(request.context).fetchConsentRecordAndRefreshGUCIfNeeded(request.privacyAccount)
                    }
                    // Legal links stay null unless the app is a TV app, and the response builder
                    // then receives that null.
                    if (PrivacyUtils.isTVApp(request.context)) {
                        legalLinks = PrivacyManager.fetchLegalLinks(request.context, request.privacyAccount)
                    }
                    val response = PrivacySession.Response.buildDoNotSellLinkResponse(identifiersJson, legalLinks, request)
                    val callback = request.callback
                    // A null callback drops the response without any report, and failures in the
                    // catch below are dropped the same way.
                    callback?.success(response)
                } catch (e: Exception) {
                    val callback = request.callback
                    callback?.failure(e)
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                FeatureHint.invokeCallback(b as FeatureHint, c as Function1<Any?, Unit>)
            }
            else -> {
                val simpleLogRecordProcessor = b as SimpleLogRecordProcessor
                val completableResultCode = c as CompletableResultCode
                // The result code leaves the pending set whatever its outcome; only a failed
                // export is logged, and only at FINE level.
                simpleLogRecordProcessor.pendingExports.remove(completableResultCode)
                if (!completableResultCode.isSuccess) {
                    SimpleLogRecordProcessor.logger.log(Level.FINE, "Exporter failed")
                }
            }
        }
    }
}
