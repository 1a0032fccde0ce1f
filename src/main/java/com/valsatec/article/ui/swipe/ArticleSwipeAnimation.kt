/*
 * Builds an animator that is not yet started and that, after 3 s, swings once through +200 and
 * -200 around 0 over 1.5 s.
 */
package com.valsatec.article.ui.swipe

import android.animation.ValueAnimator
import android.view.animation.CycleInterpolator

internal object ArticleSwipeAnimation {

    fun createAnimator(): ValueAnimator {
        return ValueAnimator().apply {
            startDelay = 3000
            setFloatValues(0f, 200f)
            duration = 1500
            // RESTART has an effect only if a caller sets a repeat count.
            repeatMode = ValueAnimator.RESTART
            interpolator = CycleInterpolator(1f)
        }
    }
}
