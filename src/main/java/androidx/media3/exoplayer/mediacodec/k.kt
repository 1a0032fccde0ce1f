/*
 * Implements several single-method callbacks on one class, each reading target as the type its
 * caller expects. They cover a codec support score, sending a button list to a session controller,
 * a bid refresh, a volume toggle and a push token update. invoke is split by kind between an
 * available-commands player event and an id-request thunk. The thunk reads the stored request
 * flag, clears it on reset, sets a request config only when every gate passes, and writes the flag
 * back.
 */
package androidx.media3.exoplayer.mediacodec

import android.os.RemoteException

import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.t1
import androidx.media3.session.v3

import behaviorgraph.ExtentThunk
import behaviorgraph.State

import com.google.common.collect.ImmutableList
import com.quatador.mobile.ads.yahooaxidmanager.ConnectIdExtent
import com.quatador.mobile.ads.yahooaxidmanager.ConnectIdRequest
import com.quatador.mobile.ads.yahooaxidmanager.ConnectIdUserExtent
import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.quatador.mobile.platform.phoenix.core.AuthManager
import com.quatador.mobile.shadowfax.Shadowfax

import org.prebid.mobile.LogUtil
import org.prebid.mobile.rendering.bidding.loader.BidLoader
import org.prebid.mobile.rendering.utils.helpers.RefreshTriggered
import org.prebid.mobile.rendering.video.VideoCreativeView
import org.prebid.mobile.rendering.views.VolumeControlView

/**
 * Shared callback; each interface method works on [target], and [invoke] picks its work by [kind].
 */
class k(
    val target: Any,
    val kind: Int
) : MediaCodecUtil.f<MediaCodecInfo>, ListenerSet.Event<Any>, v3.f, ExtentThunk<Any>,
    Shadowfax.TokenChangeListener, RefreshTriggered, VolumeControlView.VolumeControlListener {

    /**
     * Returns 1 when the codec functionally supports the stored format and 0 otherwise.
     */
    override fun a(info: MediaCodecInfo): Int {
        val format = target as Format
        return if (info.isFormatFunctionallySupported(format)) 1 else 0
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(RemoteException::class)
    override fun c(controller: MediaSession.c, seq: Int) {
        // The cast is unchecked, so a list with a different element type is not caught here.
        controller.h(seq, target as ImmutableList<CommandButton>)
    }

    override fun handleRefresh() {
        val loader = target as BidLoader
        // Three guards run in order. The two null checks stop without rescheduling, so refreshing
        // ends there; only the visibility check restarts the timer for a later try.
        if (loader.a == null) {
            LogUtil.error("BidLoader", "handleRefresh(): Failure. AdConfiguration is null")
            return
        }
        val refreshListener = loader.e
        if (refreshListener == null) {
            LogUtil.error("BidLoader", "RefreshListener is null. No refresh or load will be performed.")
            return
        }
        if (!refreshListener.canPerformRefresh()) {
            LogUtil.debug("BidLoader", "handleRefresh(): Loading skipped, rescheduling timer. View is not visible.")
            loader.setupRefreshTimer()
            return
        }
        LogUtil.debug("BidLoader", "refresh triggered: load() being called ")
        loader.load()
    }

    /**
     * Kind 1 is the player commands event, and every other kind, including 0, runs the id thunk.
     */
    override fun invoke(value: Any) {
        when (kind) {
            1 -> {
                val controller = target as t1
                (value as Player.Listener).onAvailableCommandsChanged(controller.v)
            }

            else -> {
                val extent = target as ConnectIdUserExtent
                val state: State<Boolean> = extent.refreshRequested
                val connectIdExtent: ConnectIdExtent = extent.connectIdExtent
                val globalExtent: GlobalExtent = extent.globalExtent
                // A true flag means a request is already outstanding from an earlier run.
                var requested = state.value()
                // a reset allows the id to be requested again
                if (extent.resetTrigger.justUpdated()) {
                    requested = false
                }
                // Unlike the other gates, blocked must be false. The three untyped values are cast
                // to Boolean and fail on null.
                if (!requested && extent.enabled.value() && !extent.blocked.value()
                    && extent.ready.value() && globalExtent.sdkInitialized.value() as Boolean
                    && connectIdExtent.featureEnabled.value() as Boolean
                    && connectIdExtent.cachedIdChecked.value() as Boolean
                ) {
                    val record = extent.consentRecord.value()
                    val site = extent.site.value()
                    val aCookieData = YahooAxidManager.currentACookieData
                    // When there is no cookie data, the safe call yields null and toString turns
                    // it into the text "null", which is then sent in the config.
                    val a3Cookie = (aCookieData?.a3CookieHttpCookie).toString()
                    // A record whose guid equals "device" is handled like a missing record: no
                    // request is made and the flag stays false.
                    if (record != null && record.guid != "device" && site != null) {
                        extent.requestConfig.update(
                            ConnectIdRequest.Config(
                                site,
                                record,
                                extent.aaid.value(),
                                a3Cookie,
                                globalExtent.isLimitedAdTrackingEnabled.value() as Boolean? ?: false
                            )
                        )
                        requested = true
                    }
                }
                // Written back on every run so the next run sees this outcome.
                extent.refreshRequested.update(requested)
            }
        }
    }

    override fun onStateChange(state: VolumeControlView.VolumeState) {
        val view = target as VideoCreativeView
        // Only MUTED mutes the view; every other state unmutes it.
        if (state == VolumeControlView.VolumeState.MUTED) {
            view.mute()
            return
        }
        view.unMute()
    }

    override fun onTokenChange(pushToken: String) {
        val authManager = target as AuthManager
        // Blank tokens are ignored. For example, " " leaves the stored token as it was.
        if (!pushToken.isBlank()) {
            authManager.updatePushToken(pushToken)
        }
    }

}
