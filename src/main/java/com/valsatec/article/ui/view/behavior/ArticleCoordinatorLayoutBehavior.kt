package com.valsatec.article.ui.view.behavior

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Lets the article container be dragged down like a bottom sheet: it rests at the top of its
 * CoordinatorLayout (expanded) and is dismissed by dragging it down to the peek height
 * (collapsed). The callback hears each slide, each state change and the direction of nested
 * pre-scrolls.
 */
class ArticleCoordinatorLayoutBehavior<V : View> : CoordinatorLayout.Behavior<V>() {

    interface BottomSheetCallback {
        fun onSlide(bottomSheet: View, slideOffset: Float, top: Int)
        fun onStateChanged(bottomSheet: View, newState: Int)
        fun onPreScroll(bottomSheet: View, upward: Boolean)
    }

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4

        // A release below this share of the parent height, or a downward fling, collapses.
        private const val COLLAPSE_FRACTION = 0.3f
    }

    private var callback: BottomSheetCallback? = null
    private var peekHeight = 0
    private var allowDragging = true
    private var hostViewDestroyed = false
    private var state = STATE_EXPANDED
    private var parentHeight = 0
    private var currentTop = 0
    private var dragHelper: ViewDragHelper? = null

    fun setBottomSheetCallback(callback: BottomSheetCallback?) {
        this.callback = callback
    }

    fun setPeekHeight(peekHeight: Int) {
        this.peekHeight = peekHeight.coerceAtLeast(0)
    }

    fun setAllowDragging(allowDragging: Boolean) {
        this.allowDragging = allowDragging
    }

    /**
     * While the host view is destroyed, touches are not handled and no callback is called.
     */
    fun setHostViewDestroyed(destroyed: Boolean) {
        hostViewDestroyed = destroyed
    }

    private val collapsedTop: Int
        get() = (parentHeight - peekHeight).coerceAtLeast(0)

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        parent.onLayoutChild(child, layoutDirection)
        parentHeight = parent.height
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback)
        }
        // The offset of the last drag is put back after the layout pass.
        if (currentTop != 0) {
            ViewCompat.postOnAnimation(child, BehaviorChildRunnable(this, child, currentTop))
        }
        return true
    }

    /**
     * Moves the child so that its top sits at offset and reports the slide.
     */
    fun applyOffset(offset: Int, child: View) {
        ViewCompat.offsetTopAndBottom(child, offset - child.top)
        currentTop = child.top
        dispatchSlide(child)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!allowDragging || hostViewDestroyed || !child.isShown) {
            return false
        }
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, ev: MotionEvent): Boolean {
        if (!allowDragging || hostViewDestroyed || !child.isShown) {
            return false
        }
        dragHelper?.processTouchEvent(ev)
        return dragHelper != null
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // A negative dy scrolls the content up, towards its start.
        if (!hostViewDestroyed && dy != 0) {
            callback?.onPreScroll(child, dy < 0)
        }
    }

    private fun setState(child: View, newState: Int) {
        if (state == newState) {
            return
        }
        state = newState
        if (!hostViewDestroyed) {
            callback?.onStateChanged(child, newState)
        }
    }

    private fun dispatchSlide(child: View) {
        if (hostViewDestroyed || parentHeight == 0) {
            return
        }
        // 1 while the sheet is fully up, 0 when it has reached the collapsed position.
        val range = collapsedTop.coerceAtLeast(1)
        val slideOffset = 1f - child.top.toFloat() / range
        callback?.onSlide(child, slideOffset.coerceIn(0f, 1f), child.top)
    }

    private fun settle(child: View, top: Int, targetState: Int) {
        val helper = dragHelper ?: return
        if (helper.settleCapturedViewAt(child.left, top)) {
            setState(child, STATE_SETTLING)
            ViewCompat.postOnAnimation(child, SettleRunnable(child, targetState))
        } else {
            setState(child, targetState)
        }
    }

    private inner class SettleRunnable(private val child: View, private val targetState: Int) : Runnable {
        override fun run() {
            if (dragHelper?.continueSettling(true) == true) {
                ViewCompat.postOnAnimation(child, this)
            } else {
                setState(child, targetState)
            }
        }
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            allowDragging && !hostViewDestroyed

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int =
            top.coerceIn(0, collapsedTop)

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left

        override fun getViewVerticalDragRange(child: View): Int = collapsedTop

        override fun onViewDragStateChanged(dragState: Int) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                dragHelper?.capturedView?.let { setState(it, STATE_DRAGGING) }
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            currentTop = top
            dispatchSlide(changedView)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val collapse = yvel > 0 && abs(yvel) > abs(xvel) ||
                releasedChild.top > parentHeight * COLLAPSE_FRACTION
            if (collapse) {
                settle(releasedChild, collapsedTop, STATE_COLLAPSED)
            } else {
                settle(releasedChild, 0, STATE_EXPANDED)
            }
        }
    }
}
