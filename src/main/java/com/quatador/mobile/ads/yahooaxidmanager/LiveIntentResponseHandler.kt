/*
 * Serves as the completion callback for a LiveIntent request. It turns the outcome into graph
 * actions on the extent and logs an analytics event. A success carrying an id set fires
 * requestSuccess with the request and ids. A failure fires requestFailure and logs the error's
 * severity and reason. The config that started the request supplies the consent record and
 * limited-ad-tracking flag for both events.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.ads.yahooaxidmanager.event.LiveIntentResolveFailure
import com.quatador.mobile.ads.yahooaxidmanager.event.LiveIntentResolveSuccess
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentIdSet
import com.quatador.mobile.ads.yahooaxidmanager.status.LiveIntentRequestError

/**
 * Callback block to handle responses from refresh calls to LiveIntent
 */
internal class LiveIntentResponseHandler(
    private val extent: LiveIntentExtent,
    private val refreshConfig: LiveIntentRequest.Config
) : (LiveIntentRequest, Result<LiveIntentIdSet>, Int?, Int?, Long?, String?) -> Unit {

    /**
     * The metadata parameters after result may be null and pass straight into the events. A null
     * customCookies counts as not containing "A3".
     */
    override fun invoke(
        request: LiveIntentRequest,
        result: Result<LiveIntentIdSet>,
        httpStatus: Int?,
        responseTimeMs: Int?,
        maxEligibleCPM: Long?,
        customCookies: String?
    ) {
        try {
            // A success whose value is null matches neither branch, so it fires no moment and logs
            // nothing.
            if (result.isSuccess && result.getOrNull() != null) {
                // Update the requestSuccess moment
                extent.requestSuccess.updateWithAction(Pair(request, result.getOrNull()!!))

                // Add the Event to analytics
                val liveIntentIds = extent.idSet.value()?.ids ?: listOf()
                Global.instance.analytics.logEvent(
                    LiveIntentResolveSuccess(
                        liveIntentIds,
                        httpStatus,
                        maxEligibleCPM,
                        refreshConfig.consentRecord,
                        customCookies?.contains("A3") == true,
                        refreshConfig.limitedAdTracking
                    )
                )

            } else if (result.isFailure) {
                // Failure
                extent.requestFailure.updateWithAction(request)
                // The cast expects every failure to carry a LiveIntentRequestError. Any other
                // exception type throws here and is caught below, after requestFailure has already
                // fired, so only the analytics event is skipped.
                val liveIntentRequestError = result.exceptionOrNull() as LiveIntentRequestError

                // Add the Event to analytics
                Global.instance.analytics.logEvent(
                    LiveIntentResolveFailure(
                        maxEligibleCPM,
                        httpStatus,
                        responseTimeMs,
                        liveIntentRequestError.severity,
                        liveIntentRequestError.reason,
                        refreshConfig.limitedAdTracking,
                        refreshConfig.consentRecord,
                        customCookies?.contains("A3") == true
                    )
                )
            }
        } catch (exception: Exception) {
            // Any Exception is logged under the extent's tag rather than propagated. Actions
            // issued before it remain in effect.
            Debug.logException(LiveIntentExtent.TAG, "Failed to update LiveIntent request response state with exception", exception)
        }
    }
}
