/*
 * Adapts a lambda to a global-layout callback, invoking it on each layout pass.
 */
package landaZo.core.view

import android.view.ViewTreeObserver

internal class GlobalLayoutListener(private val onEvent: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = onEvent()
}
