/*
 * A NestedScrollView whose scrolling can be switched off with scrollable. When it is off, both
 * touch interception and its own touch handling return false. Every touch event is still passed
 * first to the registered gesture detectors, whatever scrollable is set to. Scroll changes are
 * forwarded to each registered listener. onDestroy empties both lists.
 */
package com.valsatec.article.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.NestedScrollView

/**
 * This is an extension of [NestedScrollView] and handles nested scrolling.
 */
class LockableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : NestedScrollView(context, attrs, defStyleRes) {

    /**
     * When false, the view neither intercepts a child's touch stream nor scrolls on touches that
     * reach it.
     */
    var scrollable = true

    private val gestureDetectors: ArrayList<GestureDetectorCompat> = ArrayList()
    /**
     * Kept apart from the single listener slot in NestedScrollView, so any number of listeners can
     * be added.
     */
    private val scrollListeners: ArrayList<OnScrollChangeListener> = ArrayList()

    fun addGestureDetector(gestureDetector: GestureDetectorCompat) {
        gestureDetectors.add(gestureDetector)
    }

    fun removeGestureDetector(gestureDetector: GestureDetectorCompat) {
        gestureDetectors.remove(gestureDetector)
    }

    fun addOnScrollChangeListener(listener: OnScrollChangeListener) {
        scrollListeners.add(listener)
    }

    /**
     * Scroll listeners have no single-removal method, so this is the only way to release them.
     */
    fun onDestroy() {
        scrollListeners.clear()
        gestureDetectors.clear()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Listeners are called in the order they were added. One added twice is called twice.
        for (scrollListener: OnScrollChangeListener in scrollListeners)
            scrollListener.onScrollChange(this, l, t, oldl, oldt)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Detectors get the event before the scrollable check, so gestures are still seen while
        // scrolling is locked.
        gestureDetectors.forEach { it.onTouchEvent(ev) }
        return scrollable && super.onTouchEvent(ev)
    }
}
