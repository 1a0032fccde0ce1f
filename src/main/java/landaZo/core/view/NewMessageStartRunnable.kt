/*
 * Fades the view's background from startColor to transparent over 750 ms, using ArgbEvaluator to
 * blend the colors channel by channel.
 */
package landaZo.core.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View

internal class NewMessageStartRunnable(
    private val viewToShow: View,
    private val startColor: Int,
    private val controller: NewMessageAnimationController,
    private val onAnimationFinished: () -> Unit
) : Runnable {
    override fun run() {
        val argbAnimator = ObjectAnimator.ofObject(
            viewToShow, "backgroundColor", ArgbEvaluator(), startColor,
            Color.TRANSPARENT
        )
        argbAnimator.duration = 750L
        argbAnimator.start()
        // The end listener receives the controller and the finish callback, so the end of the fade
        // is reported through them.
        argbAnimator.addListener(
            NewMessageAnimationEndListener(controller, onAnimationFinished)
        )
    }
}
