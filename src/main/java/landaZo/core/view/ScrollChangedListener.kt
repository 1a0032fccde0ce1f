/*
 * Adapts a lambda to a scroll-changed callback, invoking it on each scroll.
 */
package landaZo.core.view

import android.view.ViewTreeObserver

internal class ScrollChangedListener(private val onEvent: () -> Unit) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() = onEvent()
}
