package com.yahoo.mobile.client.android.abu.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.window.layout.WindowMetricsCalculator

/**
 * Get the height of Action Bar defined in the Activity Theme.
 * Returns Action Bar in pixels height or `0` if it wasn't found in Activity Theme.
 */
public fun getActionBarSize(context: Context): Int {
    return context.theme.obtainStyledAttributes(
        intArrayOf(android.R.attr.actionBarSize)
    ).run {
        // Falls back to 0 when the theme lacks the attribute; toInt truncates fractions, so 56.7
        // becomes 56.
        val height = getDimension(0, 0f).toInt()
        // The TypedArray must be recycled only after the value is read.
        recycle()
        height
    }
}

/**
 * Get the current height of Display in pixels.
 */
public fun getDisplayHeightPixels(context: Context): Int {
    // Bounds of the current window, which in multi-window mode can be smaller than the physical
    // display.
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
    return metrics.bounds.height()
}

public fun getDisplaySize(context: Context): Pair<Int, Int> {
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
    val bounds = metrics.bounds
    return bounds.width() to bounds.height()
}

/**
 * Get the current width of Display in pixels.
 */
public fun getDisplayWidthPixels(context: Context): Int {
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
    return metrics.bounds.width()
}

/**
 * Get the height status bar.
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
public fun getStatusBarHeightPixels(context: Context): Int {
    // getIdentifier returns 0 when no such resource exists.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * With densityDpi 480 the factor is 480 / 160 = 3, so 300 px becomes 100 dp.
 */
public fun Context.toDp(px: Float): Float = px / (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

/**
 * Fractions are truncated: 10.5 dp at factor 1.5 gives 15.75 px, which becomes 15.
 */
public fun Context.toPixels(dp: Float): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    resources.displayMetrics
).toInt()
