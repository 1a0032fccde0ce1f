package com.dratemex.mobile.client.android.player.ui.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** Screen geometry of views and lookups in a view tree, for the visibility rules and the player view. */
object WindowUtils {

    /** The first descendant of [parent] (depth first, [parent] itself excluded) that is a [type], or null. */
    @JvmStatic
    fun <T : View> findFirstChildViewOrNull(type: Class<T>, parent: ViewGroup): T? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            if (child is ViewGroup) {
                findFirstChildViewOrNull(type, child)?.let { return it }
            }
        }
        return null
    }

    /** Sets [outRect] to the bounds of [view] in screen coordinates (its whole size, clipped or not). */
    @JvmStatic
    fun getAbsoluteGlobalRect(view: View, outRect: Rect) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        outRect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /** Sets [outRect] to the screen bounds of the activity's content area (android.R.id.content). */
    @JvmStatic
    fun getAbsoluteContentGlobalRect(activity: Activity, outRect: Rect) {
        val content = activity.findViewById<View>(android.R.id.content) ?: activity.window?.decorView
        if (content != null) {
            getAbsoluteGlobalRect(content, outRect)
        } else {
            outRect.setEmpty()
        }
    }
}
