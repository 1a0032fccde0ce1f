/*
 * Turns video positions given in milliseconds into clock-style text and into separate hour, minute
 * and second strings for accessibility. The public methods convert milliseconds to whole seconds,
 * either the current position or the time remaining (max minus current). They then pass those
 * seconds to formatTime or to the per-unit helpers, which split them by 60 and 3600.
 */
package com.yahoo.mobile.client.android.yvideosdk.util

object YTimeTextFormatter {
    @JvmStatic
    fun formatTimeRemaining(currentTimeMillis: Long, maxTimeMillis: Long): String {
        // The Long is cut to Int before dividing, and the division truncates, so 65_500 ms becomes
        // 65 seconds.
        val currentTimeSeconds = (currentTimeMillis).toInt() / 1000
        val maxTimeSeconds = (maxTimeMillis).toInt() / 1000

        // Any position under one second, including zero or negative values, shows "00:00" without
        // the total.
        return if (currentTimeSeconds > 0) {
            "${formatTime(currentTimeSeconds)} / ${formatTime(maxTimeSeconds)}"
        } else {
            "00:00"
        }
    }

    private fun getTimeWatchedForAccessibilityHours(currentTimeSeconds: Int): String {
        var timeWatched = ""
        val watchedTimeHour = currentTimeSeconds / 60 / 60
        if (watchedTimeHour > 0) {
            timeWatched += watchedTimeHour
        }
        return timeWatched
    }

    private fun getTimeWatchedForAccessibilityMinutes(currentTimeSeconds: Int): String {
        var timeWatched = ""
        val watchedTimeMinute = (currentTimeSeconds / 60) % 60
        // Minutes are written whenever there is at least one hour, even if the minute count is
        // zero, so 3600 seconds gives "0" rather than an empty string.
        if (currentTimeSeconds / 60 / 60 > 0 || watchedTimeMinute > 0) {
            timeWatched += watchedTimeMinute
        }
        return timeWatched
    }

    fun getTimeWatchedForAccessibilitySeconds(currentTimeSeconds: Int): String {
        var timeWatched = ""
        val watchedTimeSecond = currentTimeSeconds % 60
        timeWatched += watchedTimeSecond
        return timeWatched
    }

    fun getTimeRemainingForAccessibilityForSeconds(currentTimeMillis: Long, maxTimeMillis: Long): String {
        return getTimeWatchedForAccessibilitySeconds((maxTimeMillis - currentTimeMillis).toInt() / 1000)
    }

    fun getTimeRemainingForAccessibilityForMinutes(currentTimeMillis: Long, maxTimeMillis: Long): String {
        return getTimeWatchedForAccessibilityMinutes((maxTimeMillis - currentTimeMillis).toInt() / 1000)
    }

    fun getTimeRemainingForAccessibilityHours(currentTimeMillis: Long, maxTimeMillis: Long): String {
        return getTimeWatchedForAccessibilityHours((maxTimeMillis - currentTimeMillis).toInt() / 1000)
    }

    /**
     * Hours appear only when nonzero and are not wrapped at 24: 3725 seconds gives "01:02:05",
     * while 125 seconds gives "02:05".
     */
    fun formatTime(timeInSeconds: Int): String {
        val seconds = timeInSeconds % 60
        val minutes = (timeInSeconds / 60) % 60
        val hours = (timeInSeconds / 60) / 60
        var timeString = ""
        if (hours > 0) timeString += String.format("%02d", hours) + ":"
        timeString += String.format("%02d:%02d", minutes, seconds)
        return timeString
    }
}
