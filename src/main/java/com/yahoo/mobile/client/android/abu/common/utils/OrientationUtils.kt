@file:JvmName("OrientationUtils")

package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.content.pm.ActivityInfo

/** Turns the screen to landscape (either side, by the sensor), as for a fullscreen player. */
fun setOrientationLandscape(activity: Activity) {
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
}

/** Turns the screen back to portrait. */
fun setOrientationPortrait(activity: Activity) {
    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
