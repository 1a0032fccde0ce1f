/*
 * Serves either as a media-session rating callback or as a behavior-graph reaction. With kind 0 it
 * forwards audio-enabled to analytics listeners. With any other kind it keeps a ConnectId user's
 * refresh timestamp: a failed refresh pushes it forward by a retry delay, and otherwise it takes
 * the cached id's expiration while that id still fits the current consent and ad-tracking state.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.Rating
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.session.MediaSession
import androidx.media3.session.a6
import androidx.media3.session.v3
import behaviorgraph.ExtentThunk
import behaviorgraph.Graph
import com.google.common.util.concurrent.ListenableFuture
import com.quatador.mobile.ads.yahooaxidmanager.ConnectIdUserExtent
import com.quatador.mobile.ads.yahooaxidmanager.Global

class ConnectIdExpiryThunk(
    // Selects which of the bundled callbacks this instance runs.
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ExtentThunk<Any>, ListenerSet.Event<Any>, a6.e<ListenableFuture<*>, v3> {
    override fun d(sessionImpl: v3, controller: MediaSession.ControllerInfo, seq: Int): ListenableFuture<*> {
        val mediaId = first as String
        val rating = second as Rating
        // checkNotNull turns a null future from onSetRating into an exception with the message
        // below, so null never reaches the caller.
        return Assertions.checkNotNull(
            sessionImpl.e.onSetRating(sessionImpl.k, sessionImpl.x(controller), mediaId, rating),
            "Callback.onSetRating must return non-null future"
        )
    }

    override fun invoke(extent: Any) {
        when (kind) {
            0 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val counters = second as DecoderCounters
                (extent as AnalyticsListener).onAudioEnabled(eventTime, counters)
            }
            else -> {
                val firstCapture = first as ConnectIdUserExtent
                val secondCapture = second as Graph

                val refreshFailedMutable = firstCapture.refreshFailed
                val timestampMutable = firstCapture.refreshTimestamp

                if (refreshFailedMutable.justUpdated()) {
                    // Prefers the running event's timestamp and falls back to the global clock
                    // only when the graph has no current event.
                    val now = secondCapture.currentEvent?.timestamp ?: Global.instance.now()
                    val delayIntervals = firstCapture.connectIdExtent.retryTimes.value()

                    timestampMutable.update(
                        if (delayIntervals.isNotEmpty()) {
                            val retriesSinceFailure = firstCapture.consecutiveRetries.value()
                            // The retry count picks the delay, capped at the last entry. With
                            // retryTimes [5, 30, 300] and 2 retries, the index is 1 and the delay
                            // is 30000 ms; 7 retries clamp to index 2, giving 300000 ms.
                            // ConnectIdUpdateThunk raises consecutiveRetries before it fires
                            // refreshFailed.
                            val index = minOf((retriesSinceFailure - 1), delayIntervals.size - 1)
                            val delayMs = (delayIntervals[index] * 1000).toLong()

                            now + delayMs
                        } else {
                            now
                        })
                } else {
                    val id = firstCapture.id.value()

                    // Check if the last refreshed ConnectId is still valid or if it needs to be refreshed.
                    if (id != null && id.hashDigest == firstCapture.consentRecordHash.value() &&
                        id.lat == (firstCapture.globalExtent.isLimitedAdTrackingEnabled.value() ?: false)
                    ) {
                        // A matching id stops here and its own expiration becomes the refresh
                        // time. A missing id, a different consent hash or a different
                        // limited-ad-tracking flag falls through; a null flag counts as false.
                        timestampMutable.update(id.expiration)
                        return
                    }

                    val now = secondCapture.currentEvent?.timestamp ?: Global.instance.now()

                    // Only a timestamp later than now is lowered; one already in the past stays as
                    // it is.
                    if (timestampMutable.value() > now) {
                        timestampMutable.update(now)
                    }
                }
            }
        }
    }
}
