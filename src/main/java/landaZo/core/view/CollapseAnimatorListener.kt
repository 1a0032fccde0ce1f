/*
 * Animates a view's height: each animator frame writes its Int value into the given layout params,
 * then requests layout so the new height takes effect.
 */
package landaZo.core.view

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

internal class CollapseAnimatorListener(
    private val view: View,
    private val layoutParams: ViewGroup.LayoutParams
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        layoutParams.height = valueAnimator.animatedValue as Int
        view.requestLayout()
    }
}
