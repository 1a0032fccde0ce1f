/*
 * Routes several unrelated callbacks through one class: kind picks the invoke branch, and first
 * and second hold the captured arguments, cast to the types that branch needs. Kind 0 forwards a
 * DRM error to an AnalyticsListener. Any other kind recomputes the LiveRamp refreshTimestamp from
 * a just-failed refresh, from an id set that still matches, or from the current time. The accept,
 * execute and handle overrides ignore kind, so each instance must be built with the argument types
 * of the interface it is called through.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.session.MediaSession
import androidx.media3.session.a6

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.LiveRampUserExtent
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSet

import java.util.HashMap
import java.util.concurrent.ExecutorService

import kotlin.math.min

class l0(val kind: Int, val first: Any?, val second: Any?) : ListenerSet.Event<Any?>, Consumer<Any?>, SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>, ExtentThunk<Any?>
{
    override fun invoke(listener: Any?) = when (kind)
    {
        0 -> (listener as AnalyticsListener).onDrmSessionManagerError(first as AnalyticsListener.EventTime, second as Exception)
        else -> {
            val first = first as LiveRampUserExtent
            val second = second as Graph
            // A refresh failure that was just updated in this event takes precedence, and the
            // stored id set is not consulted at all.
            if (first.refreshFailed.justUpdated())
            {
                // Next refresh is delayed by the retry time of the current attempt, capped at the last entry
                val refreshMoment = second.currentEvent?.timestamp ?: Global.getInstance().now()
                val retryTimes = first.liveRampExtent.retryTimes.value()
                first.refreshTimestamp.update(refreshMoment + if (retryTimes.isNotEmpty())
                {
                    // consecutiveRetries counts from 1, so the first retry reads index 0. With
                    // retryTimes [5, 30, 60] and 4 retries, the index is min(3, 2) = 2, giving a
                    // delay of 60 * 1000 = 60000. An empty list gives no delay.
                    val retryIndex = min(first.consecutiveRetries.value().toInt() - 1, retryTimes.lastIndex)
                    (retryTimes[retryIndex] * 1000).toLong()
                } else 0L)
            } else
            {
                val liveRampIdSet = first.idSet.value()
                // The id set is reused only when its consent hash, its lat flag (a null tracking
                // value counts as false) and its TCF string all match the current values.
                if (liveRampIdSet != null && liveRampIdSet.consentRecordHash == first.consentRecordHash.value() && liveRampIdSet.lat == (first.globalExtent.isLimitedAdTrackingEnabled().value() ?: false) && liveRampIdSet.tcf == Global.getInstance().tcfString)
                {
                    // A success takes the refresh date from the response. The two failure types
                    // add a configured expiration to issuedAt. Other types leave the timestamp
                    // unchanged.
                    when (liveRampIdSet.responseType)
                    {
                        LiveRampIdSet.ResponseType.SUCCESS        ->
                        {
                            first.refreshTimestamp.update(liveRampIdSet.refreshDate)
                        }
                        LiveRampIdSet.ResponseType.CONSENT_CHECK_FAILED     ->
                        {
                            first.refreshTimestamp.update(liveRampIdSet.issuedAt + first.liveRampExtent.noConsentExpirationTime.value())
                        }
                        LiveRampIdSet.ResponseType.ENVELOPES_UNAVAILABLE     ->
                        {
                            first.refreshTimestamp.update(liveRampIdSet.issuedAt + first.liveRampExtent.envelopesUnavailableExpirationTime.value())
                        }
                        else                    ->
                        {
                        }
                    }
                } else
                {
                    val now = second.currentEvent?.timestamp ?: Global.getInstance().now()
                    // For a stale id set, a future refresh moment is pulled back to now so that it
                    // is due at once. A moment already in the past is kept.
                    if (first.refreshTimestamp.value() > now) first.refreshTimestamp.update(now)
                }
            }
            Unit
        }
    }

    /**
     * A null reference from a6.a.get() does nothing and yields Unit.
     */
    override fun accept(listener: Any?) = (first as a6).a.get()?.let {sessionImpl ->
        if (!sessionImpl.m()) sessionImpl.j(second as MediaSession.ControllerInfo, false)
    } ?: Unit

    override fun execute() = Uploader.h(first as Uploader, second as HashMap<*, *>)

    override fun handle(provider: Provider<Any?>) = AndroidAppCheckTokenProvider.d(first as ExecutorService, second as TokenProvider.TokenChangeListener, provider)
}
