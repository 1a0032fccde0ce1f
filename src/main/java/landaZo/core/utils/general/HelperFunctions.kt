/*
 * Wraps the listener-object form of setLayoutVisibilityListener in a lambda with two flags, so
 * callers handle all three visibility events in one place.
 */
package landaZo.core.utils.general

import androidx.lifecycle.LifecycleOwner
import landaZo.core.view.ViewVisibilityListener
import landaZo.core.view.VisibilityTrackingConstraintLayout

/**
 * Maps the events as follows: first time visible gives (true, true), became visible gives (false,
 * true), and became invisible gives (false, false).
 */
internal fun VisibilityTrackingConstraintLayout.setLayoutVisibilityListener(
    lifecycleOwner: LifecycleOwner,
    onAction: (isInitialVisibility: Boolean, isVisible: Boolean) -> Unit) {
    setLayoutVisibilityListener(lifecycleOwner, object : ViewVisibilityListener {
        override fun onViewBecomeInvisible() {
            onAction(false, false)
        }

        override fun onViewBecameVisible() {
            onAction(false, true)
        }

        override fun onViewFirstTimeVisible() {
            onAction(true, true)
        }
    })
}
