package com.yahoo.mobile.client.android.abu.common.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Triggers a single vibration at the system default amplitude, lasting 200 ms unless a duration is
 * given.
 */
object VibrateUtils {
  private const val DEFAULT_VIBRATE_TIME_MILLI = 200L

  fun vibrateDevice(context: Context, timeMilli: Long = DEFAULT_VIBRATE_TIME_MILLI) {
    // If the service is unavailable or not a Vibrator, nothing vibrates.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    vibrator?.vibrate(VibrationEffect.createOneShot(timeMilli, VibrationEffect.DEFAULT_AMPLITUDE))
  }
}
