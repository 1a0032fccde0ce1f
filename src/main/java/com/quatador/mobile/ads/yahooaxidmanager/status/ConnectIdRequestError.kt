package com.quatador.mobile.ads.yahooaxidmanager.status

import io.opentelemetry.api.logs.Severity

/**
 * Why a ConnectId request failed: the reason sent with the failure event, and how severe it is (a
 * missing network or a cancelled request is expected and only a warning).
 */
sealed class ConnectIdRequestError(val reason: String, val severity: Severity) : Exception(reason) {
    object NoNetworkConnection : ConnectIdRequestError("no_network_connection", Severity.WARN)
    object RequestCanceled : ConnectIdRequestError("request_canceled", Severity.WARN)
    object EmptyResponsePayload : ConnectIdRequestError("empty_response_payload", Severity.ERROR)
    object UnexpectedSchema : ConnectIdRequestError("unexpected_schema", Severity.ERROR)
    object InvalidJSON : ConnectIdRequestError("invalid_json", Severity.ERROR)
    class HttpStatusCode(val code: Int) : ConnectIdRequestError("http_status_code_$code", Severity.ERROR)
    class UnknownError(cause: Throwable?) : ConnectIdRequestError("unknown_error: ${cause?.message}", Severity.ERROR)
}
