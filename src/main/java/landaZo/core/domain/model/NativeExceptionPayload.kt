/*
 * Carries a stack trace as text, and errorText defaults to null when omitted.
 */
package landaZo.core.domain.model

data class NativeExceptionPayload(
    val stackTrace: String,
    val errorText: String? = null
)
