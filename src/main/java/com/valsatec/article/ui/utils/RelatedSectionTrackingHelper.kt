/*
 * Measures what share of one ArticleRecirculationStoriesView lies inside the activity's content
 * area and passes it to the view's reportStoryView. startVisibilityTracking finds the nearest
 * scrolling ancestor, registers this helper on its ViewTreeObserver and measures once. Each later
 * scroll re-runs the measurement through onScrollChanged. trackedView and scrollParent carry that
 * state, and stopVisibilityTracking unregisters the listener.
 */
package com.valsatec.article.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.view.ScrollingView
import androidx.core.widget.NestedScrollView
import com.valsatec.article.ui.utils.ViewUtils.VisibilitySet
import com.valsatec.article.ui.view.sections.ArticleRecirculationStoriesView
import kotlin.math.roundToInt

class RelatedSectionTrackingHelper : ViewTreeObserver.OnScrollChangedListener {

    companion object {
        /**
         * Writes window-coordinate bounds; e.g. a 1080x600 view at (0, 300) gives (0, 300, 1080,
         * 900).
         */
        private fun fillWindowBounds(v: View, rect: Rect) {
            val windowPos = IntArray(2)
            v.getLocationInWindow(windowPos)
            rect.left = windowPos[0]
            rect.right = rect.left + v.width
            rect.top = windowPos[1]
            rect.bottom = rect.top + v.height
        }

        /**
         * Unwraps ContextWrapper layers until an Activity appears, and returns null if the chain
         * ends in neither.
         */
        private fun findActivity(context: Context): Activity? {
            if (context is Activity) {
                return context
            }
            if (context is ContextWrapper) {
                return findActivity(context.baseContext)
            }
            return null
        }
    }

    private fun reportVisibility() {
        trackedView?.let { v: ArticleRecirculationStoriesView->
            val viewRect = Rect()

            // window coords
            val rect = Rect()
            // Detached, hidden or fully clipped views get an all-zero set.
            val visibility = if (v.getLocalVisibleRect(viewRect) && v.isShown) {
                fillWindowBounds(v, rect)
                val parentRect = Rect()
                // Without an Activity or content view, parentRect stays empty.
                findActivity(v.context)?.let { activity ->
                    val contentView = activity.findViewById<View>(android.R.id.content)
                    if (contentView != null) {
                        fillWindowBounds(contentView, parentRect)
                    }
                }
                val parentHeight = parentRect.bottom - parentRect.top
                val articleHeight = v.height
                val abovePixels = if (rect.top > parentRect.top) {
                    (rect.top - parentRect.top).toFloat()
                } else {
                    (parentRect.top - rect.top).toFloat()
                }
                val belowPixels = if (rect.bottom > parentRect.bottom) {
                    (rect.bottom - parentRect.bottom).toFloat()
                } else {
                    (parentRect.bottom - rect.bottom).toFloat()
                }
                // intersect clips rect to the overlap, or leaves rect unchanged and returns false
                // when there is none. Example: a view spanning 300..900 and content spanning
                // 0..600 clip to 300..600, giving 300/600 = 50 percent.
                val totalCalcVisibility = rect.intersect(parentRect)
                val heightCalculation = rect.height().toFloat() / v.height
                // An empty parentRect never intersects, so the view is then measured at its full
                // height, 100 percent.
                if ((!totalCalcVisibility && !parentRect.isEmpty) || heightCalculation == 0f) {
                    VisibilitySet(0, 0, 0, 0)
                } else {
                    var totalVisibility = (heightCalculation * 100).roundToInt()
                    val parentPercentage = minOf(((parentHeight.toFloat() / articleHeight) * 100).roundToInt(), 100)
                    val viewPercent = (abovePixels / articleHeight * 100).roundToInt()
                    val belowPercent = (belowPixels / articleHeight * 100).roundToInt()
                    VisibilitySet(totalVisibility, 0, 0, articleHeight).also {
                        // Equal values mean the view is wholly on screen or fills the content
                        // area, so both edges are set. In the 50 percent example parentPercentage
                        // is 100, so only percentBelow is set, 300/600 = 50.
                        if (totalVisibility == parentPercentage) {
                            // Full view showing
                            it.percentAbove = viewPercent
                            it.percentBelow = belowPercent
                        } else if (rect.top > parentRect.top) {
                            it.percentBelow = belowPercent
                        } else if (rect.bottom < parentRect.bottom) {
                            it.percentAbove = viewPercent
                        }
                    }
                }
            } else {
                VisibilitySet(0, 0, 0, 0)
            }
            // Results under 5 percent are never reported.
            if (visibility.visiblePercent != 0 && visibility.visiblePercent >= 5) {
                v.reportStoryView(visibility)
            }
        }
    }

    override fun onScrollChanged() {
        reportVisibility()
    }

    private var trackedView: ArticleRecirculationStoriesView? = null
    private var scrollParent: View? = null

    /**
     * Earlier tracking is stopped first so the helper never stays on two scroll parents. The
     * search stops at the first ScrollView, NestedScrollView or ScrollingView ancestor; without
     * one, the view is measured once and no listener is added.
     */
    fun startVisibilityTracking(view:ArticleRecirculationStoriesView) {
        stopVisibilityTracking()
        trackedView = view
        var currentParent: ViewParent? = view.parent
        var scrollingParent: ViewParent? = null
        var checkParent = false
        while (!checkParent && currentParent != null) {
            if (currentParent is ScrollView || currentParent is NestedScrollView || currentParent is ScrollingView) {
                checkParent = true
                scrollingParent = currentParent
            } else {
                currentParent = currentParent.parent
            }
        }
        scrollingParent?.let {
            (it as View).let {
                it.viewTreeObserver.addOnScrollChangedListener(this)
                scrollParent = it
                reportVisibility()
            }
        } ?: let {
            reportVisibility()
        }
    }
    /**
     * Acts only when a scroll parent was registered, then removes the listener and clears both
     * fields.
     */
    fun stopVisibilityTracking() {
        scrollParent?.let {
            it.viewTreeObserver.removeOnScrollChangedListener(this)
            scrollParent = null
            trackedView = null
        }
    }
}
