/*
 * Maps interval names to fixed lengths in milliseconds and tests whether enough time has passed
 * since a last action. DAILY also resets at local midnight.
 */
package com.yahoo.mobile.client.android.newsabu.ads.vads

import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

class TimeIntervalCalculator {

    enum class TimeInterval(val milliseconds: Long) {
        HALF_HOURLY(1000 * 60 * 30L),
        HOURLY(1000 * 60 * 60L),
        DAILY(1000 * 60 * 60 * 24L)
    }

    companion object {

         /**
          * The match ignores case, using Locale.US, and unknown names fall back to DAILY: "hourly"
          * gives HOURLY, while "weekly" gives DAILY.
          */
         @JvmStatic fun getTimeInterval(input: String): TimeInterval {
             val std = input.uppercase(Locale.US)
             for (interval in TimeInterval.values()) {
                if (std == interval.name) {
                    return interval
                }
            }
            return TimeInterval.DAILY
        }

        /**
         * Returns true when the last time lies in the future or is older than the interval. For
         * DAILY it also returns true when the last time falls before today's midnight. For
         * example, a last time of 23:50 and a current time of 00:10 give a gap of 20 minutes,
         * which is under 24 hours, yet the result is true.
         */
        @JvmStatic fun isBeyondInterval(lastActionTime: Long, interval: TimeInterval): Boolean {
            val currentTime = System.currentTimeMillis()
            val desiredInterval = interval.milliseconds
            val diffTime = currentTime - lastActionTime
            // Something's off and the last action time is not supposed to be in the future
            if (diffTime < 0) return true

            if (diffTime > desiredInterval) return true

            // When we're talking about daily action, reset timer should be 12 am
            if (interval == TimeInterval.DAILY) {
                // Midnight is taken in the device's default time zone.
                val today12Am = Calendar.getInstance().apply {
                    this.set(Calendar.HOUR_OF_DAY, 0)
                    this.set(Calendar.MINUTE, 0)
                    this.set(Calendar.SECOND, 0)
                    this.set(Calendar.MILLISECOND, 0)
                }
                return lastActionTime < today12Am.time.time
            }
            return false
        }
    }
}
