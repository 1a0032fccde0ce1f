package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A {@link ViewPager} subclass with a locking feature that prevents any swiping when activated.
 */
class LockableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * lock() and unlock() only set this flag, and it can also be set directly.
     */
    var lockSwipe = false

    /**
     * Locks the pager to prevent swiping
     */
    fun lock() {
        lockSwipe = true
    }

    /**
     * Unlocks the pager
     */
    fun unlock() {
        lockSwipe = false
    }

    /**
     * @return the lock state
     */
    fun isLocked(): Boolean {
        return lockSwipe
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When locked, super is never called, so the pager neither intercepts nor handles the
        // touch, and its children still receive it.
        return !lockSwipe && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return !lockSwipe && super.onTouchEvent(ev)
    }
}
