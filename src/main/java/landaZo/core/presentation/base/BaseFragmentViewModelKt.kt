/*
 * Records a UI event as a crash-report breadcrumb, so crash reports show which screen saw which
 * event.
 */
package landaZo.core.presentation.base

import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.sample.ui.UIEvent

/**
 * Because T is reified, the source is the caller's static type name, not the runtime subclass.
 */
internal inline fun <reified T : Any> T.addBreadcrumbUiEvent(uiEvent: UIEvent) = CrashSystemManager.addBreadcrumb(
    CrashSystemBreadCrumb.UiEvent(source = T::class.simpleName, event = uiEvent.toString())
)
