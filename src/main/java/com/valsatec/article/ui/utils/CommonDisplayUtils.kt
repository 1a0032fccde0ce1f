package com.valsatec.article.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color

/**
 * Screen measures the article views lay themselves out by.
 */
internal object CommonDisplayUtils {

    fun getDisplayHeightPixels(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The system status bar height, 0 when the system names none. */
    fun getStatusBarHeightPixels(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Whether the hosting activity draws its status bar fully transparent. */
    fun isStatusBarTransparent(context: Context): Boolean {
        var current: Context? = context
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext
        }
        @Suppress("DEPRECATION")
        return (current as? Activity)?.window?.statusBarColor == Color.TRANSPARENT
    }
}
