/*
 * Applies each animated color frame as the view's background. On the first frame while the
 * controller is idle, it marks the controller as animating and runs the start callback once.
 */
package landaZo.core.view

import android.animation.ValueAnimator
import android.view.View

internal class NewMessageColorUpdateListener(
    private val controller: NewMessageAnimationController,
    private val onAnimationStart: () -> Unit,
    private val viewToShow: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (!controller.isAnimating) {
            controller.isAnimating = true
            onAnimationStart()
        }
        viewToShow.setBackgroundColor(animator.animatedValue as Int)
    }
}
