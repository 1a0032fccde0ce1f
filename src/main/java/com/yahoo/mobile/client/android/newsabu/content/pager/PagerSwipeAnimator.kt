/*
 * Plays a one-time swipe hint on a ViewPager2 by fake-dragging the current page a little way out
 * and back. showIfNeeded runs only when the SharedStore flag is unset, no animation is running and
 * the adapter has more than one page. It then builds a new ValueAnimator whose update listener
 * turns each animated value into a relative fakeDragBy step. The animator listener starts the fake
 * drag and blocks touch input when the animation starts, and ends the drag and restores input when
 * it ends or is cancelled. As a LifecycleEventObserver, it calls clear on ON_DESTROY.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.CycleInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.yahoo.mobile.client.android.abu.common.store.SharedStore

/**
 * Animator for helping showing one time swipe animation
 */
class PagerSwipeAnimator(
    val viewPager: ViewPager2
) : LifecycleEventObserver {

    private var animator: ValueAnimator? = null
    /**
     * Holds the signed offset already applied. fakeDragBy is relative, so each frame passes only
     * the difference from this value.
     */
    private var oldOffset: Float = 0F

    private fun createAnimator(): ValueAnimator {
        val animator = ValueAnimator()
        animator.startDelay =
            ANIMATION_DELAY
        animator.setFloatValues(0F, ANIMATION_OFFSET)
        animator.duration =
            ANIMATION_DURATION
        animator.repeatMode = ValueAnimator.RESTART
        // A single sine cycle makes the value go 0, 200, 0, -200, 0; with Math.abs, the page moves
        // out twice.
        animator.interpolator = CycleInterpolator(1F)
        return animator
    }

    fun clear() {
        animator?.let {
            // Cancelling comes before removing listeners, so onAnimationCancel still ends the fake
            // drag and re-enables input.
            it.cancel()
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }
        animator = null
    }

    @Override
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            clear()
        }
    }

    /**
     * Show animation if needed
     */
    fun showIfNeeded() {
        val shown = SharedStore.instance.getBoolean("key_article_swipe_animation_shown", false)
        val isAnimatorRunning = animator?.isRunning ?: false
        val pagerCount = viewPager.adapter?.itemCount ?: 0
        // Needs a second page to drag toward, and will not start over an animator that is already
        // running.
        if (!shown && !isAnimatorRunning && pagerCount > 1) {
            // The last page has no next page, so here the offset is positive, which pulls toward
            // the previous page instead.
            val swipeBackward = viewPager.currentItem == pagerCount - 1
            clear()
            animator = createAnimator()
            animator?.let { animator ->
                animator.addUpdateListener { animation ->
                    val offset = animation.animatedValue as Float
                    // Example going forward: the previous value was -120 and the new one is -150,
                    // so the pager is dragged by -30.
                    viewPager.fakeDragBy((if (swipeBackward) Math.abs(offset) else -Math.abs(offset)) - oldOffset)
                    oldOffset = if (swipeBackward) Math.abs(offset) else -Math.abs(offset)
                }
                animator.addListener(object : android.animation.Animator.AnimatorListener {
                    // onAnimationEnd also runs after a cancel, and this flag stops that cancelled
                    // run from being saved as shown.
                    private var cancelled = false

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewPager.endFakeDrag()
                        viewPager.isUserInputEnabled = true
                        if (!cancelled) {
                            // The flag is saved only after a full run, so an interrupted hint will
                            // play again on a later call.
                            SharedStore.instance.setBoolean("key_article_swipe_animation_shown", true)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                        viewPager.endFakeDrag()
                        viewPager.isUserInputEnabled = true
                    }

                    override fun onAnimationStart(animation: Animator) {
                        // Sets the delta base back to zero for this run.
                        oldOffset = 0F
                        viewPager.isUserInputEnabled = false
                        if (!viewPager.isFakeDragging) {
                            viewPager.beginFakeDrag()
                        }
                    }
                })
            }
            animator?.start()
        }
    }

    companion object {
        /**
         * The delay and duration are in milliseconds, and the peak offset is in pixels.
         */
        private const val ANIMATION_DELAY = 1500L
        private const val ANIMATION_OFFSET = 200F
        private const val ANIMATION_DURATION = 1500L
    }
}
