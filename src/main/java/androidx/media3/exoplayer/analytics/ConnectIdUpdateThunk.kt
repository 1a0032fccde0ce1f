/*
 * With kind 0 it forwards playback-parameter changes to analytics listeners; any other kind
 * records the outcome of a ConnectId user's refresh. A newly added user takes its id from the
 * cache by guid. While a request is active, a success carrying an unexpired id stores it and
 * resets the retry count. Any other outcome raises the count and fires refreshFailed, which
 * ConnectIdExpiryThunk turns into a delayed retry time.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.ListenerSet
import behaviorgraph.ExtentThunk
import behaviorgraph.Graph
import com.quatador.mobile.ads.yahooaxidmanager.ConnectIdUserExtent
import com.quatador.mobile.ads.yahooaxidmanager.Global

class ConnectIdUpdateThunk(
    // Selects which of the bundled callbacks this instance runs.
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : ExtentThunk<Any>, ListenerSet.Event<Any> {
    override fun invoke(extent: Any) {
        when (kind) {
            0 -> {
                val eventTime = first as AnalyticsListener.EventTime
                val playbackParameters = second as PlaybackParameters
                (extent as AnalyticsListener).onPlaybackParametersChanged(eventTime, playbackParameters)
            }
            else -> {
                val firstCapture = first as ConnectIdUserExtent
                val secondCapture = second as Graph

                val requestFailure = firstCapture.requestFailure
                val refreshFailedMutable = firstCapture.refreshFailed
                val activeRequestCompleterVal = firstCapture.activeRequestCompleted
                val activeRequest = firstCapture.activeRequest
                val idMutable = firstCapture.id
                val consecutiveRetries = firstCapture.consecutiveRetries
                val requestSuccess = firstCapture.requestSuccess

                // The add pass is handled on its own, and request results arriving in the same
                // pass are not examined.
                if (firstCapture.didAdd.justUpdated()) {
                    val item = firstCapture.connectIdExtent.cachedIds.value()?.ids?.get(firstCapture.guid)
                    // A guid missing from the cache, or no cache at all, leaves the id unchanged.
                    if (item != null)
                        idMutable.update(item)
                } else if (activeRequest.traceValue() != null) {
                    val activeReq = activeRequest.traceValue()
                    if (requestSuccess.justUpdated()) {
                        // This is an identity comparison, so only a result for the exact active
                        // request marks it completed. A result for another request still drives
                        // the id and the retry count below.
                        if (requestSuccess.value()?.first === activeReq) {
                            activeRequestCompleterVal.update()
                        }
                        val id = requestSuccess.value()?.second
                        val now = secondCapture.currentEvent?.timestamp ?: Global.instance.now()
                        // An id that has already expired counts as a failure. For example,
                        // expiration 1000 with now 1500 raises the retry count just as a failed
                        // request would.
                        if (id != null && (id.expiration > now)) {
                            idMutable.update(id)
                            consecutiveRetries.update(0)
                        } else {
                            val retry = consecutiveRetries.value() + 1
                            consecutiveRetries.update(retry)
                            refreshFailedMutable.update()
                        }
                    } else if (requestFailure.justUpdated()) {
                        if (requestFailure.value()?.first === activeReq) {
                            activeRequestCompleterVal.update()
                        }
                        val retry = consecutiveRetries.value() + 1
                        consecutiveRetries.update(retry)
                        refreshFailedMutable.update()
                    }
                }
            }
        }
    }
}
