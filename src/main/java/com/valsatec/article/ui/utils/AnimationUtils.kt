/*
 * View animation helpers: a fade-in built on the view's property animator and a scale built on the
 * older view Animation framework.
 */
package com.valsatec.article.ui.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object AnimationUtils {
    const val GONE_ALPHA = 0.0f
    const val VISIBLE_ALPHA = 1.0f

    fun fadeInToAlpha(view: View, durationMs: Long, alpha: Float) {
        // A view that is already VISIBLE is left alone, so the fade runs only when the view turns
        // visible. Clearing the listener drops any listener left on the view's reused animator.
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(alpha)
                .setDuration(durationMs)
                .setListener(null)
        }
    }

    fun scaleOut(
        view: View,
        fromX: Float,
        toX: Float,
        fromY: Float,
        toY: Float,
        pivotX: Float,
        pivotY: Float,
        duration: Int
    ) {
        // The pivots are fractions of the view's own size, so 0.5f, 0.5f is its center.
        val scaleAnimation = ScaleAnimation(
            fromX,
            toX,
            fromY,
            toY,
            Animation.RELATIVE_TO_SELF,
            pivotX,
            Animation.RELATIVE_TO_SELF,
            pivotY
        )
        // fillAfter keeps the final scale after the animation ends. Only drawing changes, not the
        // layout bounds.
        scaleAnimation.fillAfter = true
        scaleAnimation.duration = duration.toLong()
        view.startAnimation(scaleAnimation)
    }
}
