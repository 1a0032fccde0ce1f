package landaZo.core.crashsystem

import android.content.Context

/** A crash reporter the SDK can hand breadcrumbs, tags and errors to. */
internal interface CrashSystem {
    val crashSystem: OWCrashSystem

    fun init(context: Context): Boolean

    fun isAvailable(): Boolean

    fun addBreadcrumb(breadcrumb: CrashSystemBreadCrumb)

    fun setTag(tag: CrashSystemTag)

    fun report(throwable: Throwable)

    fun message(message: String)
}
