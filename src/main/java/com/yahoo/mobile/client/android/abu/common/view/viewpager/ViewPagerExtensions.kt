package com.yahoo.mobile.client.android.abu.common.view.viewpager

import android.util.Log

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Get Private mRecyclerView.
 */
private fun ViewPager2.innerRecyclerView(): RecyclerView {
    // This reads the private field by reflection. It throws if the runtime class does not declare
    // mTouchSlop, and updateSwipeSlop catches that.
    val field = this::class.java.getDeclaredField("mRecyclerView")
    field.isAccessible = true
    return field.get(this) as RecyclerView
}

/**
 * Reads the private mTouchSlop field declared in RecyclerView.
 */
@Suppress("UNCHECKED_CAST")
private fun RecyclerView.mTouchSlop(): Int {
    // mTouchSlop is declared in RecyclerView, so walk up from the runtime class.
    var cls = this.javaClass
    // The loop stops at a class named RecyclerView or at the top of the hierarchy. In the second
    // case getDeclaredField throws.
    while (cls.simpleName != "RecyclerView" && cls.superclass != null) {
        cls = cls.superclass as Class<RecyclerView>
    }
    val field = cls.getDeclaredField("mTouchSlop")
    field.isAccessible = true
    return field.get(this) as Int
}
private const val FIELD_TOUCH_SLOT: String  ="mTouchSlop"

@Suppress("UNCHECKED_CAST")
private fun RecyclerView.updateTouchSlop(slot: Int) {
    // mTouchSlop is declared in RecyclerView, so walk up from the runtime class.
    var cls = this.javaClass
    while (cls.simpleName != "RecyclerView" && cls.superclass != null) {
        cls = cls.superclass as Class<RecyclerView>
    }
    val field = cls.getDeclaredField(FIELD_TOUCH_SLOT)
    field.isAccessible = true
    // RecyclerView measures this slop in pixels. A larger value needs a longer drag before paging
    // starts.
    field.set(this, slot)
}

/**
 * Sets the touch slop of the ViewPager2's inner RecyclerView,
 * which controls how far a touch must move before it counts as a swipe.
 */
fun ViewPager2.updateSwipeSlop(slot: Int) {
    // Any reflection failure is logged and ignored, which leaves the slop unchanged.
    try {
        this.innerRecyclerView().apply {
            this.mTouchSlop()
            this.updateTouchSlop(slot)
        }
    } catch (e: Exception) {
        Log.e("updateSwipeSlop", "ViewPager2 updateSwipeSlop fail! slot=$slot e=$e")
    }
}
