/*
 * Maps the crash-system interface onto the Sentry SDK's static API. Breadcrumbs become Sentry
 * breadcrumbs, tags are applied through a scope callback, and exceptions and messages are captured
 * directly. It also provides an event filter that drops events with no sdk frame in their stack
 * trace.
 */
package landaZo.core.crashsystem

import android.content.Context
import io.sentry.Breadcrumb
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent

internal data object SentrySystem : CrashSystem {
    override val crashSystem
        get() = OWCrashSystem.Sentry

    override fun init(context: Context): Boolean {
        val options = SentryOptionsConfigurator()
        Sentry.init(options)
        return true
    }

    override fun isAvailable(): Boolean {
        // Reports itself as available only while Sentry is not yet enabled, so the manager won't
        // initialize Sentry a second time.
        return !Sentry.isEnabled()
    }

    override fun addBreadcrumb(breadcrumb: CrashSystemBreadCrumb) {
        val sentryBreadcrumb = when (breadcrumb) {
            is CrashSystemBreadCrumb.Info -> Breadcrumb.info(breadcrumb.message)

            is CrashSystemBreadCrumb.Debug -> Breadcrumb.debug(breadcrumb.message)
            is CrashSystemBreadCrumb.Error -> Breadcrumb.error(breadcrumb.message)

            is CrashSystemBreadCrumb.UiEvent -> {
                // Lifecycle UI events are dropped before any Sentry call. This return exits the
                // whole method, not just the when branch.
                if (breadcrumb.event.startsWith("Lifecycle")) {
                    return
                }

                // The category is the source followed by ".event", so a null source gives
                // "null.event".
                Breadcrumb.ui("${breadcrumb.source}.event", breadcrumb.event)
            }

            is CrashSystemBreadCrumb.HTTP -> Breadcrumb.http(
                breadcrumb.url,
                breadcrumb.method,
                breadcrumb.code
            )
        }

        Sentry.addBreadcrumb(sentryBreadcrumb)
    }

    override fun setTag(tag: CrashSystemTag) {
        // Each tag is applied in its own scope-configuration call.
        Sentry.configureScope(CrashSystemScopeCallback(tag))
    }

    override fun report(throwable: Throwable) {
        Sentry.captureException(throwable)
    }

    override fun message(message: String) {
        Sentry.captureMessage(message)
    }

    override fun toString(): String {
        return "SentrySystem"
    }

    class SentryEventFilter : EventProcessor {
        // Keep only events whose stack trace contains a frame from the sdk
        override fun process(event: SentryEvent, hint: Hint): SentryEvent? {
            val throwable = event.throwable
            // An event without a throwable has no frames to match, so it falls through and is
            // dropped.
            if (throwable != null) {
                for (element in throwable.stackTrace) {
                    // Each check is a substring match on the class name, so nested packages under
                    // these prefixes also count.
                    if (element.className.contains("landaZo.core") ||
                        element.className.contains("landaZo.common") ||
                        element.className.contains("landaZo.sdk")
                    ) {
                        return event
                    }
                }
            }
            return null
        }
    }
}
