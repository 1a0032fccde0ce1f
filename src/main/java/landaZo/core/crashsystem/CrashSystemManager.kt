/*
 * Sends breadcrumbs and tags to one crash backend, which init picks once from the candidate list.
 * Until init succeeds, calls go to NoSystem, which only logs a warning. The config-driven enabled
 * flag, when false, blocks init and stops all forwarding.
 */
package landaZo.core.crashsystem

import android.content.Context
import landaZo.core.utils.logger.OWLogger

internal object CrashSystemManager {
    private val systems = listOf(
        SentrySystem
    )
    /**
     * Starts as NoSystem, so calls made before init still have a target.
     */
    private var activeSystem: CrashSystem = NoSystem
    private var isEnabled = true

    fun init(context: Context): Boolean {
        // Init only picks a backend while none is chosen yet. The first candidate that is
        // available and initializes successfully is kept, and any later call returns false.
        if (activeSystem == NoSystem && isEnabled) {
            for (crashSystem in systems) {
                if (crashSystem.isAvailable()) {
                    if (crashSystem.init(context)) {
                        activeSystem = crashSystem
                        OWLogger.i("Crash system ${SentrySystem.crashSystem} is initialized")
                        return true
                    }
                }
            }
        }
        return false
    }

    fun addBreadcrumb(breadcrumb: CrashSystemBreadCrumb) {
        if (!isEnabled) return

        activeSystem.addBreadcrumb(breadcrumb)

        OWLogger.v("Added breadcrumb $breadcrumb to ${activeSystem.crashSystem}")
    }

    fun setTags(tags: List<CrashSystemTag>) {
        if (!isEnabled) return

        for (tag in tags) {
            setTag(tag)
        }
    }

    fun setTag(tag: CrashSystemTag) {
        if (!isEnabled) return

        activeSystem.setTag(tag)

        OWLogger.v(
            "Set tag {${tag.toTagName()}: ${tag.value}} to ${activeSystem.crashSystem}"
        )
    }

    internal fun setIsEnabledByConfig(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }
}
