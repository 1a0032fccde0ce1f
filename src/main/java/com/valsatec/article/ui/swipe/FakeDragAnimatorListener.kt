/*
 * Drives a ViewPager2 fake drag from a ValueAnimator, turning each animated value into a drag
 * delta. The shared FloatRef carries the previous offset from frame to frame.
 */
package com.valsatec.article.ui.swipe

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class FakeDragAnimatorListener(
    private val forward: Boolean,
    private val viewPager: ViewPager2,
    private val oldOffset: Ref.FloatRef
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currOffset = abs(animation.animatedValue as Float).run {
            if (forward) this else -1 * this
        }
        // fakeDragBy takes a delta, so only the change since the last frame is applied. For
        // example, forward values 0, 40 and 100 give drags of 40 and then 60.
        viewPager.fakeDragBy(currOffset - oldOffset.element)
        oldOffset.element = currOffset
    }
}
