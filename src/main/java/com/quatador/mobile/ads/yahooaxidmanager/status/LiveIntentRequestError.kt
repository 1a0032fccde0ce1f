package com.quatador.mobile.ads.yahooaxidmanager.status

import io.opentelemetry.api.logs.Severity

/**
 * Why a LiveIntent request failed: the reason sent with the failure event, and how severe it is (a
 * missing network or a cancelled request is expected and only a warning).
 */
sealed class LiveIntentRequestError(val reason: String, val severity: Severity) : Exception(reason) {
    object NoNetworkConnection : LiveIntentRequestError("no_network_connection", Severity.WARN)
    object RequestCanceled : LiveIntentRequestError("request_canceled", Severity.WARN)
    object EmptyResponsePayload : LiveIntentRequestError("empty_response_payload", Severity.ERROR)
    object UnexpectedSchema : LiveIntentRequestError("unexpected_schema", Severity.ERROR)
    object InvalidJSON : LiveIntentRequestError("invalid_json", Severity.ERROR)
    class HttpStatusCode(val code: Int) : LiveIntentRequestError("http_status_code_$code", Severity.ERROR)
    class UnknownError(cause: Throwable?) : LiveIntentRequestError("unknown_error: ${cause?.message}", Severity.ERROR)
}
