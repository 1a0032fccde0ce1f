/*
 * Bundles one error report: its source, user id, registration flag and optional HTTP or native
 * payloads, with platform defaulting to "Android".
 */
package landaZo.core.domain.model

import landaZo.core.domain.appenum.analytics.ExceptionSource

internal data class ErrorEvent(
    val platform: String = "Android",
    val errorSource: ExceptionSource,
    val userId: String,
    val isRegistered: Boolean,
    val httpPayload: HttpExceptionPayload?,
    val nativePayload: NativeExceptionPayload?
)
