package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose adapter loops (an [InfinitePagerAdapter] reports a huge count and maps each
 * position onto its real items). It can swipe itself on a timer, and tells whether a page change
 * came from the user's finger or from code.
 */
class CircularSwipeViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** An adapter over [realItemCount] items that pages endlessly. */
    interface InfinitePagerAdapter {
        val realItemCount: Int
    }

    companion object {
        private const val AUTO_SWIPE_INTERVAL_MS = 5000L
    }

    private var onPagerSwiped: ((isProgrammatic: Boolean) -> Unit)? = null
    private var onPageSelected: ((index: Int) -> Unit)? = null
    private var isUserDragging = false
    private var isAutoSwiping = false

    private val autoSwipeRunnable = object : Runnable {
        override fun run() {
            if (!isAutoSwiping) return
            if ((adapter?.count ?: 0) > 1) {
                setCurrentItem(currentItem + 1, true)
            }
            postDelayed(this, AUTO_SWIPE_INTERVAL_MS)
        }
    }

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                if (state == SCROLL_STATE_DRAGGING) isUserDragging = true
                else if (state == SCROLL_STATE_IDLE) isUserDragging = false
            }

            override fun onPageSelected(position: Int) {
                onPagerSwiped?.invoke(!isUserDragging)
                isUserDragging = false
                onPageSelected?.invoke(toRealIndex(position))
            }
        })
    }

    /** Called on every page change; the flag is false only when the user swiped. */
    fun setOnPagerSwiped(listener: (isProgrammatic: Boolean) -> Unit) {
        onPagerSwiped = listener
    }

    /** Called with the real item index of each page that becomes current. */
    fun setOnPageSelected(listener: (index: Int) -> Unit) {
        onPageSelected = listener
    }

    /** Moves to the page of real item [index] nearest to the current page. */
    fun setCurrentUserPageIndex(index: Int) {
        val realCount = realItemCount()
        if (realCount <= 0 || index !in 0 until realCount) return
        setCurrentItem(currentItem - toRealIndex(currentItem) + index, false)
    }

    fun startAutoSwipe() {
        if (isAutoSwiping) return
        isAutoSwiping = true
        postDelayed(autoSwipeRunnable, AUTO_SWIPE_INTERVAL_MS)
    }

    fun stopAutoSwipe() {
        isAutoSwiping = false
        removeCallbacks(autoSwipeRunnable)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A finger on the pager holds the timer off until the next page is reached.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && isAutoSwiping) {
            removeCallbacks(autoSwipeRunnable)
            postDelayed(autoSwipeRunnable, AUTO_SWIPE_INTERVAL_MS)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(autoSwipeRunnable)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(autoSwipeRunnable)
        if (isAutoSwiping) postDelayed(autoSwipeRunnable, AUTO_SWIPE_INTERVAL_MS)
    }

    private fun realItemCount(): Int =
        (adapter as? InfinitePagerAdapter)?.realItemCount ?: adapter?.count ?: 0

    private fun toRealIndex(position: Int): Int {
        val realCount = realItemCount()
        return if (realCount <= 0) position else position % realCount
    }
}
