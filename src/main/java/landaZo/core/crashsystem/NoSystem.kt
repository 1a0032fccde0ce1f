/*
 * Stands in as the backend before any crash system is initialized. Every operation only logs a
 * warning.
 */
package landaZo.core.crashsystem

import android.content.Context
import landaZo.core.utils.logger.OWLogger

internal data object NoSystem : CrashSystem {
    override val crashSystem
        get() = OWCrashSystem.None

    fun logNoSystemWarning() {
        OWLogger.w("No crash system is enabled")
    }

    override fun init(context: Context): Boolean {
        logNoSystemWarning()
        return false
    }

    /**
     * Never reports itself as available, so the manager's selection loop can never pick it.
     */
    override fun isAvailable(): Boolean {
        return false
    }

    override fun addBreadcrumb(breadcrumb: CrashSystemBreadCrumb) {
        logNoSystemWarning()
    }

    override fun setTag(tag: CrashSystemTag) {
        logNoSystemWarning()
    }

    override fun report(throwable: Throwable) {
        logNoSystemWarning()
    }

    override fun message(message: String) {
        logNoSystemWarning()
    }

    override fun toString(): String {
        return "NoSystem"
    }
}
