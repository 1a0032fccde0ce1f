/*
 * Defines the fixed set of breadcrumb kinds the crash layer records. SentrySystem maps each case
 * to a Sentry breadcrumb, and the HTTP status code may stay null.
 */
package landaZo.core.crashsystem

internal sealed class CrashSystemBreadCrumb {
    data class Info(val message: String) : CrashSystemBreadCrumb()

    data class Debug(val message: String) : CrashSystemBreadCrumb()

    data class Error(val message: String) : CrashSystemBreadCrumb()

    data class UiEvent(
        val source: String?,
        val event: String
    ) : CrashSystemBreadCrumb()

    data class HTTP(
        val url: String,
        val method: String,
        val code: Int? = null
    ) : CrashSystemBreadCrumb()
}
