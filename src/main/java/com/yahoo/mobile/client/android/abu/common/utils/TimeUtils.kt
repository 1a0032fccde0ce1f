/*
 * Formats a past or future instant for display through DateUtils. A relative span is used while
 * the elapsed time is below a threshold, and the absolute date string otherwise. The threshold is
 * at least one day and at most one week.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.content.Context
import android.text.format.DateUtils

object TimeUtils {
    fun getRelativeDateTimeString(c: Context?, time: Long,
                                          minResolution: Long,
                                          transitionResolution: Long,
                                          flags: Int): CharSequence {
        val timeOfString: CharSequence
        val now = System.currentTimeMillis()
        var duration = now - time

        // Show a relative time span only below the transition threshold,
        // which is kept between one day and one week.
        var weekDurationThreshold: Long = DateUtils.WEEK_IN_MILLIS
        // For example, a transition of three hours gives a one-day threshold, and the week passed
        // by formatViewersDate keeps a one-week threshold. Future times give a negative duration,
        // so they always take the relative branch.
        if (transitionResolution <= DateUtils.WEEK_IN_MILLIS) {
            weekDurationThreshold = DateUtils.DAY_IN_MILLIS.coerceAtLeast(transitionResolution)
        }
        if (duration < weekDurationThreshold) {
            timeOfString = DateUtils.getRelativeTimeSpanString(time, now, minResolution, flags)
        } else {
            timeOfString = DateUtils.getRelativeTimeSpanString(c, time, false)
        }

        return timeOfString
    }
}
