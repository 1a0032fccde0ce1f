/*
 * Fades a view's background from its current color to a highlight color over 750 ms using an ARGB
 * evaluator. A NewMessageColorUpdateListener, given this controller, the view and
 * onAnimationStart, receives each frame. After 2000 ms a NewMessageStartRunnable is posted on the
 * main looper with the highlight color and onAnimationFinished. isAnimating is shared state that
 * startAnimation and clearAnimation set to false.
 */
package landaZo.core.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View

internal class NewMessageAnimationController {

    internal var isAnimating: Boolean = false

    internal val anim: ValueAnimator? = null

    fun startAnimation(
            viewToShow: View,
            highlightColor: Int,
            onAnimationStart: () -> Unit,
            onAnimationFinished: () -> Unit
    ) {

        isAnimating = false

        // Backgrounds that are not a ColorDrawable start the fade from color 0.
        val originColor: Int = (viewToShow.background as? ColorDrawable)?.color ?: 0
        val colorAnimation = ObjectAnimator.ofObject(
            viewToShow,
            "backgroundColor",
            ArgbEvaluator(),
            originColor,
            highlightColor
        )

        colorAnimation.duration = 750 // milliseconds

        val colorUpdateListener = NewMessageColorUpdateListener(
            controller = this,
            onAnimationStart = onAnimationStart,
            viewToShow = viewToShow
        )

        colorAnimation.addUpdateListener(colorUpdateListener)
        colorAnimation.start()

        // Ends the highlight after a delay.
        val handler = Handler(Looper.getMainLooper())
        val runnable = NewMessageStartRunnable(
            viewToShow = viewToShow,
            startColor = highlightColor,
            controller = this,
            onAnimationFinished = onAnimationFinished
        )

        // The delay is measured from the start call, so it covers the 750 ms fade plus 1250 ms of
        // holding the highlight color.
        handler.postDelayed(runnable, 2000)
    }

    fun clearAnimation() {
        isAnimating = false
    }

}
