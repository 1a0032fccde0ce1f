package com.valsatec.article.ui.slideshow.lightbox.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

/*
 * Custom layout to handle the scrolling between a horizontal(swipe) and vertical
 * (zoom) ScrollView.
 */
class ArticleCarouselViewScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {
    /**
     * Only the first child is checked for scrollability.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null
    private var touchStartY: Float = 0f
    private var touchStartX: Float = 0f
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private fun canScroll(orientation: Int, direction: Float): Boolean {
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // The sign is flipped because a finger moving right (positive delta) scrolls content
            // toward its start, so it asks canScrollHorizontally(-1).
            return child?.canScrollHorizontally(-Math.signum(direction).toInt()) ?: false
        } else if (orientation == ViewPager2.ORIENTATION_VERTICAL) {
            return child?.canScrollVertically(-Math.signum(direction).toInt()) ?: false
        }

        // Only the two ViewPager2 orientations are accepted.
        throw IllegalArgumentException()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With no enclosing ViewPager2 there is nothing to coordinate, so default handling
        // applies.
        val pager = parentViewPager ?: return super.onInterceptTouchEvent(ev)
        val orientation = pager.orientation

        // Early return if child can't scroll in same direction as parent
        if (!canScroll(orientation, -1f) && !canScroll(orientation, 1f)) {
            return super.onInterceptTouchEvent(ev)
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.x
            touchStartY = ev.y
            // The gesture is claimed on touch down so the pager cannot take it before the drag
            // direction is known.
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val dx = ev.x - touchStartX
            val dy = ev.y - touchStartY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the pager's axis counts half. For a horizontal pager with dx=40 and
            // dy=30, scaledDx=20 and scaledDy=30, so the drag is treated as vertical.
            val scaledDx = Math.abs(dx) *
                    (if (isVpHorizontal) 0.5f else 1f)
            val scaledDy = Math.abs(dy) *
                    (if (isVpHorizontal) 1f else 0.5f)

            // Once the gesture passes the touch slop, decide whether the parent
            // ViewPager may intercept it
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the dominant scaled axis runs across the pager's orientation.
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept.
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        // Child can still scroll along the pager's direction, keep parents out.
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        // This never intercepts on its own. The steps above only change whether ancestors may
        // intercept.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Get ViewPager2 if only available as a parent Viewgroup of this.
     */
    private val parentViewPager: ViewPager2?
        get() {
            // Walks up the ancestors and yields null if none is a ViewPager2.
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }
}
