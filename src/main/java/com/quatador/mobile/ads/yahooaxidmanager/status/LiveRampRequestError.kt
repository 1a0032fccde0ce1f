package com.quatador.mobile.ads.yahooaxidmanager.status

import io.opentelemetry.api.logs.Severity

/**
 * Why a LiveRamp request failed: the reason sent with the failure event, and how severe it is (a
 * missing network or a cancelled request is expected and only a warning).
 */
sealed class LiveRampRequestError(val reason: String, val severity: Severity) : Exception(reason) {
    object NoNetworkConnection : LiveRampRequestError("no_network_connection", Severity.WARN)
    object RequestCanceled : LiveRampRequestError("request_canceled", Severity.WARN)
    object EmptyResponsePayload : LiveRampRequestError("empty_response_payload", Severity.ERROR)
    object UnexpectedSchema : LiveRampRequestError("unexpected_schema", Severity.ERROR)
    object InvalidJSON : LiveRampRequestError("invalid_json", Severity.ERROR)
    class HttpStatusCode(val code: Int) : LiveRampRequestError("http_status_code_$code", Severity.ERROR)
    class UnknownError(cause: Throwable?) : LiveRampRequestError("unknown_error: ${cause?.message}", Severity.ERROR)
}
