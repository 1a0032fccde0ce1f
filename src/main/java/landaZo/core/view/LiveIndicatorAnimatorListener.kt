/*
 * Moves the live indicator sideways by turning the animator's absolute x value, read under
 * xPropertyName, into a translation relative to startX.
 */
package landaZo.core.view

import android.animation.ValueAnimator

internal class LiveIndicatorAnimatorListener(private val view: LiveIndicatorLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationX =
            (animation.getAnimatedValue(LiveIndicatorLayout.xPropertyName) as Float) - view.startX
    }
}
