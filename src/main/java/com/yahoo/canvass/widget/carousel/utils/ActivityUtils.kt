package com.yahoo.canvass.widget.carousel.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {
    /** The activity the context belongs to (unwrapping wrappers), or null when it is none or finishing. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current.takeUnless { it.isFinishing || it.isDestroyed }
            }
            current = current.baseContext
        }
        return null
    }
}
