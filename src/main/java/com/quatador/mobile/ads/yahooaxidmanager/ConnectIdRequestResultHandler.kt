/*
 * Turns a finished ConnectIdRequest's Result into graph actions on the user extent and matching
 * analytics events. A success with a non-null ConnectId fires requestSuccess. A failure fires
 * requestFailure with its error. Either event also records the config's consent record, whether a
 * cookie was present, and lat.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.ads.yahooaxidmanager.event.ConnectIdFailure
import com.quatador.mobile.ads.yahooaxidmanager.event.ConnectIdSuccess
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectId
import com.quatador.mobile.ads.yahooaxidmanager.status.ConnectIdRequestError

import io.opentelemetry.api.logs.Severity

internal class ConnectIdRequestResultHandler(private val extent: ConnectIdUserExtent, private val refreshConfig: ConnectIdRequest.Config) : (
    ConnectIdRequest,
    Result<ConnectId>,
    Int?,
    Long
) -> Unit {
    override fun invoke(request: ConnectIdRequest, result: Result<ConnectId>, retryCount: Int?, durationMillis: Long) {
        try {
            // A success holding null falls through both branches, so nothing is reported for it.
            val connectId = if (result.isFailure) null else result.getOrNull()

            if (result.isSuccess && connectId != null) {
                extent.requestSuccess.updateWithAction(request to connectId)

                Global.instance.analytics.logEvent(
                    ConnectIdSuccess(
                        connectId,
                        retryCount,
                        durationMillis,
                        refreshConfig.consentRecord,
                        refreshConfig.cookie.isEmpty().inverted(),
                        lat = refreshConfig.lat,
                    )
                )
            } else if (result.isFailure) {
                // Errors of any other type become null here, so the event falls back to ERROR
                // severity and no reason.
                val exception = result.exceptionOrNull() as? ConnectIdRequestError
                extent.requestFailure.updateWithAction(request to exception)

                Global.instance.analytics.logEvent(
                    ConnectIdFailure(
                        durationMillis,
                        retryCount,
                        severity = exception?.severity ?: Severity.ERROR,
                        exception?.reason,
                        refreshConfig.consentRecord,
                        refreshConfig.cookie.isEmpty().inverted(),
                        lat = refreshConfig.lat
                    )
                )
            }
        } catch (ex: Exception) {
            // Exceptions from the graph update or from logging are logged here and not rethrown to
            // the request's caller.
            Debug.logException(ConnectIdUserExtent.TAG, "Failed to make request", ex)
        }
    }
}
