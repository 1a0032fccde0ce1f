// Stand-in for the live-chat library's display helpers (the library is not served by any registry).
package com.yahoo.mobile.client.android.livechat.ui.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue

object DisplayUtils {
    @JvmStatic
    fun toPixels(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun getDisplayWidthPixels(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getDisplayHeightPixels(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeightPixels(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
