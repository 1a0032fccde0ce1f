/*
 * Hides the error view only while it is still attached to a window, zeroing alpha and, for a
 * nonzero offset, resetting x to startX.
 */
package landaZo.core.view

import android.view.View

internal class ErrorViewHideRunnable(
    private val view: CommentCreationErrorView,
    private val translationX: Float
) : Runnable {

    override fun run() {
        if (view.isAttachedToWindow) {
            view.visibility = View.GONE
            view.alpha = 0f
            if (translationX != 0f) {
                view.x = view.startX
            }
        }
    }
}
