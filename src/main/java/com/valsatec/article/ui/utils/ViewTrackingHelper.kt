/*
 * Tracks how much of one ArticleSectionView is on screen inside its nearest scrolling ancestor. It
 * passes that percentage to the view and reports an impression once the share reaches 50%.
 * startVisibilityTracking finds the ancestor and registers this object for its scroll and
 * global-layout callbacks, both of which run checkVisibility. The impression flag re-arms only
 * after the section goes fully off screen. stopVisibilityTracking unregisters the listeners and
 * clears the tracked section.
 */
package com.valsatec.article.ui.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.core.view.ScrollingView
import androidx.core.widget.NestedScrollView
import com.valsatec.article.ui.view.sections.ArticleSectionView

internal class ViewTrackingHelper : ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {

    // State
    internal var scrollContainer: View? = null
    private var trackedSection: ArticleSectionView? = null
    private var impressionReported = false
    private var hasScrolled = false
    private var lastScrollY = 0

    private fun checkVisibility() {
        trackedSection?.let { view ->
            val visibilityRect = Rect()
            val rootRect = Rect()
            var visibilityOverlap = 0f

            if (view.getLocalVisibleRect(visibilityRect) && view.isShown) {
                // Get the section's rect in window coordinates, to match how the root view rect is provided.
                fillWindowRect(view, visibilityRect)

                // Calculate how much of the view is on screen.
                val activity = ActivityUtils.getActivityContext(view.context) as? Activity
                // With no Activity, rootRect stays empty, the intersection fails and the overlap
                // remains 0.
                activity?.findViewById<View>(android.R.id.content)?.also {
                    fillWindowRect(it, rootRect)
                }

                if (visibilityRect.intersect(rootRect)) {
                    visibilityOverlap = (visibilityRect.height()).toFloat() / view.height
                    if (visibilityOverlap > 0) {
                        visibilityOverlap *= 100
                    } else {
                        visibilityOverlap = 0f
                    }
                }
            }

            val currentScrollY = scrollContainer?.scrollY ?: 0
            // This is true only when the container has scrolled down since the previous check; the
            // first check compares against 0.
            val scrollInFeedContext = currentScrollY > lastScrollY
            lastScrollY = currentScrollY
            view.onScreenVisibilityChange(visibilityOverlap, scrollInFeedContext)

            // Dropping to 0% clears the flag, so the next pass at 50% or more reports an
            // impression again.
            if (impressionReported && visibilityOverlap == 0f) {
                impressionReported = !impressionReported
            }
            if (!impressionReported && visibilityOverlap >= 50) {
                impressionReported = true
                view.onReportImpression()
            }
        }
    }

    override fun onScrollChanged() {
        hasScrolled = true
        checkVisibility()
    }

    override fun onGlobalLayout() {
        // hasScrolled is not cleared by stopVisibilityTracking, so once this helper has seen a
        // scroll, only scroll events trigger checks.
        if (hasScrolled) return
        checkVisibility()
    }

    fun startVisibilityTracking(view: ArticleSectionView) {
        stopVisibilityTracking()
        trackedSection = view

        // Find a parent that's a ScrollView to monitor scrolling.
        var scrollParent: ViewParent? = view.parent
        var scrollView: ViewParent? = null
        while (scrollView == null && scrollParent != null) {
            when (scrollParent) {
                is ScrollView, is NestedScrollView, is ScrollingView -> {
                    scrollView = scrollParent
                }
            }
            scrollParent = scrollParent.parent
        }

        // Without a scrolling ancestor, the section counts as seen at once and no listeners are
        // attached.
        if (scrollView == null) {
            trackedSection?.onReportImpression()
            impressionReported = true
        } else {
            val scrollContainerView = scrollView as View
            scrollContainerView.also { scrollContainer = it }.viewTreeObserver?.addOnScrollChangedListener(this)
            scrollContainerView.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
    }

    fun stopVisibilityTracking() {
        impressionReported = false
        val scrollView = scrollContainer ?: return
        scrollContainer?.viewTreeObserver?.removeOnScrollChangedListener(this)
        scrollView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        trackedSection = null
        scrollContainer = null
    }

    internal companion object {
        fun fillWindowRect(view: View, rect: Rect) {
            val elementLocationOnScreen = IntArray(2)
            view.getLocationInWindow(elementLocationOnScreen)
            rect.left = elementLocationOnScreen[0]
            rect.right = rect.left + view.width
            rect.top = elementLocationOnScreen[1]
            rect.bottom = rect.top + view.height
        }
    }
}
