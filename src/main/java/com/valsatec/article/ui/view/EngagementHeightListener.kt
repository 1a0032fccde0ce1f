/*
 * Drives the engagement bar's height from a ValueAnimator: on each frame the animator's current
 * Int value becomes the bar's layout height.
 */
package com.valsatec.article.ui.view

import android.animation.ValueAnimator
import android.view.ViewGroup

internal class EngagementHeightListener(
    private val articleView: ArticleView,
    private val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutParams: ViewGroup.LayoutParams? = articleView.binding.articleUiSdkEngagementBar.layoutParams
        layoutParams?.run {
            height = animator.animatedValue as Int
            // Reassigning the params, rather than only changing height, makes the bar lay itself
            // out again; with no params the frame is skipped.
            articleView.binding.articleUiSdkEngagementBar.layoutParams = layoutParams
        }
    }
}
