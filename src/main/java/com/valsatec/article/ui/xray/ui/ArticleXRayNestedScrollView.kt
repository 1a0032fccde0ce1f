package com.valsatec.article.ui.xray.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

/**
 * Nested scroll view for x-ray needs to prevent the article scroll while scrolling x-ray content.
 * This need arises from the fact that x-ray pills is a horizontal scrolling view embedded in a
 * vertical scrolling nested scroll view in the article.
 * This breaks scrollable support out of the box.
 * In order to prevent the article from scrolling when x-ray pills is scrolling horizontally
 * we need to introduce support for differentiating horizontal scrolling from vertical scrolling:
 * we accumulate dx and dy movements of the touch events and compare them: if dx > dy we consider
 * the horizontal scroll to take priority and prevent the article from scrolling. The accumulated
 * values are reset when a new touch gesture starts.
 */
class ArticleXRayNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {

    /**
     * Position of the previous event in this gesture, used to get per-move deltas.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * These are sums of absolute movement, so back-and-forth motion still counts toward its axis.
     */
    private var accumulatedDx = 0f
    private var accumulatedDy = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                accumulatedDy = 0f
                // Both totals restart on each new gesture.
                accumulatedDx = accumulatedDy
                lastTouchX = ev.x
                lastTouchY = ev.y
                computeScroll()
            }

            MotionEvent.ACTION_MOVE -> {
                val currentTouchX = ev.x
                val currentTouchY = ev.y

                val dx = currentTouchX - lastTouchX
                val dy = currentTouchY - lastTouchY

                accumulatedDx += abs(dx)
                accumulatedDy += abs(dy)
                lastTouchX = currentTouchX
                lastTouchY = currentTouchY

                // Checked on every move. For example, moves of (5,2) then (4,3) give 9 > 5, so the
                // gesture is left to the child.
                if (accumulatedDx > accumulatedDy) {
                    return false
                }
            }
        }

        // ACTION_DOWN and vertical-dominant moves reach the parent, so the article can still
        // scroll.
        return super.onInterceptTouchEvent(ev)
    }
}
