/*
 * Runs one of two unrelated jobs depending on kind. Kind 0 passes a stored event time and tracks
 * to an analytics listener's onTracksChanged. Any other kind treats the two values as a
 * per-feature extent and a global extent, and decides whether to issue a new id request config.
 * The request flag is kept between runs, so a request is made once and is made again only after a
 * reset.
 */
package androidx.media3.exoplayer.analytics

import android.util.Log

import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet

import behaviorgraph.ExtentThunk

import com.quatador.mobile.ads.yahooaxidmanager.GlobalExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentExtent
import com.quatador.mobile.ads.yahooaxidmanager.LiveIntentRequest
import com.quatador.mobile.privacy.ConsentRecord

/**
 * Shared callback whose behaviour is chosen by [kind]: a tracks-changed analytics event,
 * or the thunk that refreshes the LiveIntent ids.
 */
class w(
    val kind: Int,
    val first: Any,
    val second: Any,
) : ListenerSet.Event<Any>, ExtentThunk<Any> {
    /**
     * first, second and listener are cast without checks, so values that don't match kind throw
     * ClassCastException.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            0 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val tracks = second as Tracks
                (listener as AnalyticsListener).onTracksChanged(eventTime, tracks)
            }

            else -> {
                val extent = first as LiveIntentExtent
                val globalExtent = second as GlobalExtent
                // The flag left by the previous run; true means a request was already issued.
                var requested = extent.refreshRequested.value()
                // a reset allows the ids to be requested again
                if (extent.resetTrigger.justUpdated()) {
                    requested = false
                }
                // Every gate must be true. The two global states are read untyped and cast to
                // Boolean, so a null there fails the cast.
                if (!requested && extent.enabled.value() && extent.ready.value()
                    && globalExtent.sdkInitialized.value() as Boolean && extent.configured.value()
                    && globalExtent.aaidFetchComplete.value() as Boolean
                ) {
                    // If site or the consent record is still null, no request is made and the flag
                    // stays false, so a later run tries again.
                    val site = globalExtent.site.value() as String?
                    val record = globalExtent.currentUserConsentRecord.value() as ConsentRecord?
                    if (site != null && record != null) {
                        Log.d(LiveIntentExtent.TAG, "refresh LiveIntent ids")
                        // The aaid may be null, and a missing limited-ad-tracking value is sent as
                        // false.
                        extent.requestConfig.update(
                            LiveIntentRequest.Config(
                                site,
                                record,
                                globalExtent.aaid.value() as String?,
                                globalExtent.isLimitedAdTrackingEnabled.value() as Boolean? ?: false
                            )
                        )
                        requested = true
                    }
                }
                // Written back on every run, even when unchanged, so the next run starts from this
                // run's outcome.
                extent.refreshRequested.update(requested)
            }
        }
    }
}
