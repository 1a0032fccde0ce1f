/*
 * Formats a past timestamp relative to now as a localized now, minutes, hours or days-ago string,
 * or as an absolute date once it is more than ten days old.
 */
package com.yahoo.mobile.client.android.mbox.util

import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.string
import com.yahoo.platform.mobile.messaging.mbox.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.roundToLong

internal object DateTimeUtils {

    /**
     * A fixed English locale and fixed time zone mean the absolute date does not follow device
     * settings.
     */
    private val over10DaysDateFormat =
        SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("Asia/Taipei")
        }

    fun convertToRelativeTime(
        time: Long,
        now: Long = System.currentTimeMillis()
    ): String {
        // Each unit is rounded on its own, so 5400 s gives 2 hours ago and 10.4 days rounds to 10
        // and still shows days ago; a future time gives a negative delta and shows now.
        val deltaInSec = TimeUnit.MILLISECONDS.toSeconds(now - time)
        val deltaInMinutes = (deltaInSec / 60.0).roundToLong()
        val deltaInHours = (deltaInSec / 3600.0).roundToLong()
        val deltaInDays = (deltaInSec / 86400.0).roundToLong()

        return when {
            deltaInSec < 60L -> string(R.string.mbox_nc_date_now)
            deltaInMinutes < 60L -> string(R.string.mbox_nc_date_minutes_ago, deltaInMinutes)
            deltaInHours < 24L -> string(R.string.mbox_nc_date_hours_ago, deltaInHours)
            deltaInDays <= 10L -> string(R.string.mbox_nc_date_days_ago, deltaInDays)
            else -> over10DaysDateFormat.format(Date(time))
        }
    }
}
