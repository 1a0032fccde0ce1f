/*
 * Formats epoch-second timestamps for display: absolute dates through SimpleDateFormat in the
 * configuration's default locale, optionally with a short time-zone suffix, and relative labels
 * for elapsed time and update recency built from string resources. Every input is in seconds, so
 * it is either multiplied by 1000 or compared with the current time divided by 1000. Times in the
 * future are clamped to zero elapsed time.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import com.valsatec.article.ui.R
import com.valsatec.article.ui.extensions.getDefaultLocale
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.ranges.coerceAtLeast

object DateTimeUtils {
    const val DEFAULT_DATE_TIME_PATTERN = "MMM. d, yyyy h:mm aa"

    // sample: Mon, Jun 28, 2021, 9:58 am
    const val SPORTS_NEWS_DATE_TIME_PATTERN = "EE, MMM d, yyyy, h:mm aa"

    /**
     * Returns an empty string unless a suffix is requested; otherwise it returns the short zone
     * name, daylight or standard as of the current moment, preceded by a space.
     */
    private fun timeZoneSuffix(locale: Locale, appendTimeZone: Boolean): String {
        if (!appendTimeZone) return ""
        val time = Date()
        val currentTimeZone = TimeZone.getDefault()
        val timeZoneName = currentTimeZone.getDisplayName(
            currentTimeZone.inDaylightTime(time),
            TimeZone.SHORT,
            locale
        )
        // A three-character name keeps only its first and last characters, so "XYZ" becomes "XZ";
        // other lengths pass through unchanged.
        val validTimeZoneName = if (timeZoneName.length == 3) {
            "${timeZoneName[0]}${timeZoneName[2]}"
        } else {
            timeZoneName
        }
        return " $validTimeZoneName"
    }

    fun formattedTime(
        context: Context,
        timeSeconds: Long,
        pattern: String = DEFAULT_DATE_TIME_PATTERN,
        appendTimeZone: Boolean = false
    ): String {
        // An IllegalStateException thrown while reading the configuration or formatting yields an
        // empty string instead of a date.
        return try {
            val configuration = context.resources.configuration
            val locale = configuration.getDefaultLocale()
            val suffix = timeZoneSuffix(locale, appendTimeZone)
            // The millisecond count is passed as a Number, which SimpleDateFormat.format accepts.
            val formattedDate = SimpleDateFormat(pattern, locale).format(timeSeconds * 1000)
            "$formattedDate$suffix"
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            ""
        }
    }

    fun accessibleFormattedTime(
        context: Context,
        timeSeconds: Long
    ): String {
        val configuration = context.resources.configuration
        val locale = configuration.getDefaultLocale()
        return try {
            SimpleDateFormat(
                "EEEE, MMMM dd, yyyy",
                locale
            ).format(timeSeconds * 1000)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * True only for times after the epoch and strictly before the current whole second: at 1000.5
     * s since the epoch, values 1 through 999 pass and 1000 does not.
     */
    fun isValidTime(timeSeconds: Long): Boolean {
        return (timeSeconds > 0 && timeSeconds < System.currentTimeMillis() / 1000L &&
                max(System.currentTimeMillis() - timeSeconds * 1000, 0L) > 0)
    }

    /**
     * Picks the largest unit whose threshold the elapsed time reaches and floors the count, so
     * 5,400,000 ms (90 minutes) reports 1 hour; future times clamp to 0 and report 0 seconds.
     */
    internal fun elapsedTimeFromNowWithShortDisplay(context: Context, timeSeconds: Long): String {
        val resources = context.resources
        val elapsedTimeMillis = max(
            System.currentTimeMillis() - timeSeconds * 1000,
            0L
        )
        return when {
            elapsedTimeMillis >= DAY_THRESHOLD -> {
                String.format(
                    resources.getString(R.string.article_ui_sdk_related_elapsed_time_days),
                    (elapsedTimeMillis / DAY_THRESHOLD).toInt().toString()
                )
            }
            elapsedTimeMillis >= HOUR_THRESHOLD -> {
                String.format(
                    resources.getString(R.string.article_ui_sdk_related_elapsed_time_hours),
                    (elapsedTimeMillis / HOUR_THRESHOLD).toInt().toString()
                )
            }
            elapsedTimeMillis >= MINUTE_THRESHOLD -> {
                String.format(
                    resources.getString(R.string.article_ui_sdk_related_elapsed_time_minutes),
                    (elapsedTimeMillis / MINUTE_THRESHOLD).toInt().toString()
                )
            }
            else -> {
                String.format(
                    resources.getString(R.string.article_ui_sdk_related_elapsed_time_seconds),
                    (elapsedTimeMillis / SECOND_THRESHOLD).toInt().toString()
                )
            }

        }
    }

    /**
     * getStringForUpdatedTime treats the three constants below as seconds, while the four
     * thresholds after them are milliseconds.
     */
    private const val HOUR_UPDATED_DURATION = 60
    private const val SECOND_UPDATED_DURATION = 59
    private const val MILLI_UPDATED_DURATION = 3600
    private const val DAY_THRESHOLD = 86400000
    private const val HOUR_THRESHOLD = 3600000
    private const val MINUTE_THRESHOLD = 60000
    private const val SECOND_THRESHOLD = 1000
    @Suppress("NestedBlockDepth", "ReturnCount")
    internal fun getStringForUpdatedTime(updated: Long, context: Context): String? {
        if (updated != 0L) {
            // Floors elapsed seconds to whole minutes with a floor of 1, and only the minutes
            // branch reads it.
            val minutes =
                ((System.currentTimeMillis() / SECOND_THRESHOLD - updated) / HOUR_UPDATED_DURATION).coerceAtLeast(1L)
                    .toInt()
            when {
                // Each branch clamps elapsed seconds at 0, so a future update time reads as "just
                // now".
                max(
                    System.currentTimeMillis() / SECOND_THRESHOLD - updated,
                    0L
                ) <= SECOND_UPDATED_DURATION -> {
                    return context.getString(R.string.article_ui_sdk_updated_just_now)
                }

                max(
                    System.currentTimeMillis() / SECOND_THRESHOLD - updated,
                    0L
                ) <= MILLI_UPDATED_DURATION - 1 -> {
                    return context.resources.getString(
                        R.string.article_ui_sdk_updated_min_ago,
                        minutes
                    )
                }

                max(
                    System.currentTimeMillis() / SECOND_THRESHOLD - updated,
                    0L
                ) in MILLI_UPDATED_DURATION..MILLI_UPDATED_DURATION + 60 -> {
                    return context.resources.getString(R.string.article_ui_sdk_updated_hour_ago)
                }
            }
        }
        return null
    }

}
