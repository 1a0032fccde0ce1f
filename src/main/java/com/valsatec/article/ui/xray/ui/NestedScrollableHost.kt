/*
 * Wraps one scrollable child placed inside a ViewPager2 and decides, gesture by gesture, whether
 * the pager or the child gets a swipe. The host acts only when there is a ViewPager2 ancestor and
 * the first child can scroll along the pager's axis. On down, it stops ancestors from
 * intercepting. On move, it lets them intercept again when the gesture runs across the pager's
 * axis or the child cannot scroll further that way. The host never intercepts touches itself; it
 * only switches its ancestors' interception on or off.
 */
package com.valsatec.article.ui.xray.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The distance a finger must travel before it counts as a drag; it is compared with the scaled
     * deltas below.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * The start point of the current gesture, set on ACTION_DOWN and read on ACTION_MOVE.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Only the first child is checked; with no children, every scroll check is false.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parent chain on every access to find the nearest ViewPager2; when there is
     * none, touches pass through with no change.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }

            return v as? ViewPager2
        }

    /**
     * direction follows the finger, so its sign is flipped to get the scroll direction: a finger
     * drag of +30 checks canScrollHorizontally(-1), toward the start. 0 and 1 match ViewPager2's
     * horizontal and vertical constants; any other value throws.
     */
    fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        val scrollDirection = -sign(direction).toInt()

        return when (orientation) {
            0 -> child?.canScrollHorizontally(scrollDirection) ?: false
            1 -> child?.canScrollVertically(scrollDirection) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        parentViewPager?.let { parentViewPager ->

            val orientation = parentViewPager.orientation
            // Both directions are checked, so a child that can scroll only one way still gets this
            // handling.
            if ((canScrollInDirection(orientation, -1.0f) || canScrollInDirection(
                    orientation,
                    1.0f
                ))
            ) {

                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchDownX = e.x
                        touchDownY = e.y
                        // Disallow ViewPager2 from intercepting touch events.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - touchDownX
                        val dy = e.y - touchDownY
                        val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                        // movement along the pager's axis counts half
                        val scaledDx = dx.absoluteValue * (if (isVpHorizontal) .5f else 1f)
                        // Example: in a horizontal pager, dx 20 and dy 15 give scaledDx 10 and
                        // scaledDy 15, so the gesture counts as crossing the pager's axis.
                        val scaledDy = dy.absoluteValue * (if (isVpHorizontal) 1f else .5f)

                        // Until the slop is passed, the choice made on ACTION_DOWN stays in force.
                        if (scaledDx > touchSlop || scaledDy > touchSlop) {
                            // True when the dominant movement runs across the pager: vertical
                            // movement in a horizontal pager, or horizontal movement in a vertical
                            // one.
                            if (isVpHorizontal == (scaledDy > scaledDx)) {
                                // Gesture is perpendicular, allow all parents to intercept
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // Gesture is parallel, query child if movement in that direction is possible
                                if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                                    // Child can scroll, disallow all parents to intercept
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    // Child cannot scroll, allow all parents to intercept
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Interception itself is left to FrameLayout.
        return super.onInterceptTouchEvent(e)
    }
}
