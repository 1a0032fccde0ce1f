package com.dratemex.mobile.client.android.player.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/** Finds the activity behind a view's context and maps device angles to screen orientations. */
object ActivityUtil {

    /** The activity [context] is or wraps, or null when it wraps none (e.g. the application). */
    @JvmStatic
    fun scanForActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * The screen orientation a device held at [angle] degrees shows, within 30 degrees of each
     * upright position; -1 for a flat device or an angle between positions.
     */
    @JvmStatic
    fun angleToOrientation(angle: Int): Int {
        if (angle == OrientationEventListener.ORIENTATION_UNKNOWN) return -1
        return when (angle % 360) {
            in 0..30, in 330..359 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            in 150..210 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> -1
        }
    }
}
