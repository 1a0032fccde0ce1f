/*
 * Turns the outcome of one LiveRamp request into graph moments on the owning user extent and into
 * an analytics event. The request's send call invokes this handler with the result, claim id,
 * start time and cookie string. A success pushes the request and its id set into requestSuccess. A
 * failure pushes the request, its typed error and the claim id into requestFailure. Both paths
 * then log an event that also carries the lat flag, the consent record and other fields from the
 * config that built the request.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.ads.yahooaxidmanager.event.LiveRampFailure
import com.quatador.mobile.ads.yahooaxidmanager.event.LiveRampSuccess
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSet
import com.quatador.mobile.ads.yahooaxidmanager.status.LiveRampRequestError

import io.opentelemetry.api.logs.Severity

/**
 * Holds the exact config used to build the request, so the analytics fields describe that request
 * rather than the extent's current state.
 */
internal class LiveRampResponseHandler(private val extent: LiveRampUserExtent, private val refreshConfig: LiveRampRequest.Config) : (LiveRampRequest, Result<LiveRampIdSet>, Int?, Long, String) -> Unit {

    override fun invoke(request: LiveRampRequest, responseResult: Result<LiveRampIdSet>, claimId: Int?, timeRequestStarted: Long, cookieString: String) {
        try {
            val idSet = responseResult.getOrNull()
            // A success that somehow yields no id set matches neither branch, so it updates
            // nothing and logs nothing.
            if (responseResult.isSuccess && idSet != null) {
                extent.requestSuccess.updateWithAction(request to idSet)
                val lat = refreshConfig.lat
                // Derived from whether the config carried an email address.
                val useDefaultIdType = refreshConfig.emailAddress.isNullOrEmpty().inverted()
                val consentRecord = refreshConfig.consentRecord
                val envelopesInvalid = refreshConfig.envelopes != null
                Global.instance.analytics.logEvent(
                    LiveRampSuccess(
                        idSet,
                        claimId,
                        timeRequestStarted,
                        lat,
                        useDefaultIdType,
                        consentRecord,
                        cookieString,
                        envelopesInvalid,
                    ),
                )
            } else if (responseResult.isFailure) {
                // Exceptions of any other type become a null error, so reason is null and severity
                // falls back to ERROR.
                val error: LiveRampRequestError? = responseResult.exceptionOrNull() as? LiveRampRequestError
                // A missing claim id is passed on as 400, so requestFailure always carries an Int.
                extent.requestFailure.updateWithAction(Triple(request, error, claimId ?: 400))
                val reason = error?.reason
                val severity = error?.severity ?: Severity.ERROR
                val lat = refreshConfig.lat
                val useDefaultIdType = refreshConfig.emailAddress.isNullOrEmpty().inverted()
                val consentRecord = refreshConfig.consentRecord
                val envelopesInvalid = refreshConfig.envelopes != null
                Global.instance.analytics.logEvent(
                    LiveRampFailure(
                        claimId,
                        timeRequestStarted,
                        reason,
                        severity,
                        lat,
                        useDefaultIdType,
                        consentRecord,
                        cookieString,
                        envelopesInvalid,
                    ),
                )
            }
        } catch (e: Exception) {
            // Errors from posting to the graph or from logging are only logged here and never
            // reach the caller of the handler.
            Debug.logException(LiveRampUserExtent.TAG, "Failed to update LiveRamp request response state with exception", e)
        }
    }
}
