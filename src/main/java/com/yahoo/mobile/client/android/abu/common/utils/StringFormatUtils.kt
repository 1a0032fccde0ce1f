/*
 * Builds display strings for view counts and publish times, and parses timestamp strings into
 * Date. formatViewersDate calls formatViewers, which shortens large counts through
 * shortenNumberString. The default locale's language sets both the shortening threshold and the
 * unit: Chinese uses 10000 with a ten-thousand unit, and other languages use 1000 with a thousand
 * unit.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.content.Context
import android.text.format.DateUtils
import com.yahoo.mobile.client.android.abu.common.R
import com.yahoo.mobile.client.share.logging.Log
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object StringFormatUtils {
    private const val TAG = "StringFormatUtils"
    private const val SHORTEN_THRESHOLD_DEFAULT = 1000
    private const val SHORTEN_THRESHOLD_TW = 10000

    /**
     * Function to transform the viewers from concurrent number to viewed number
     * <br></br> return: {concurrent number} or {viewed number}
     */
    @JvmStatic
    public fun formatViewersDate(context: Context, viewCounts: Int, time: Long, isLived: Boolean): String {
        // Shortening of the count is always on in this overload.
        return formatViewersDate(context, viewCounts, time, isLived, true)
    }

    @JvmStatic
    fun formatViewersDate(context: Context, viewCounts: Int, time: Long, isLive: Boolean, shortenViewCountNumber: Boolean): String {
        // Live items show only the viewer text. Other items add a separator and a relative time;
        // time is in seconds and is scaled to milliseconds for TimeUtils.
        val result = StringBuilder(formatViewers(context, viewCounts, isLive, shortenViewCountNumber))
        if (!isLive) {
            // A count of zero or less produces empty viewer text, so the separator is left out and
            // only the time remains.
            if (viewCounts > 0)
                result.append(context.getString(R.string.common_dot))
            result.append(TimeUtils.getRelativeDateTimeString(context, time * 1000, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE))
        }
        return result.toString()
    }

    @JvmStatic
    public fun formatViewers(context: Context, viewCounts: Int, isLive: Boolean, shortenViewCountNumber: Boolean): String {
        val result = StringBuilder()
        val locale = Locale.getDefault()
        val shortenThreshold = getShortenThreshold(locale)
        if (!isLive) {
            if (viewCounts > 0) {
                // For example, with an English locale, 1500 views with shortening gives "1.5" plus
                // the unit plus the watch-count text. 999 views, or shortening turned off, formats
                // the raw number into the viewed-count string.
                if (shortenViewCountNumber && viewCounts >= shortenThreshold) {
                    result.append(shortenNumberString(context, viewCounts))
                    result.append(context.getString(R.string.common_watch_count))
                } else {
                    result.append(context.getString(R.string.common_viewed_count, viewCounts))
                }
            }
        } else {
            if (viewCounts > 0) {
                if (shortenViewCountNumber && viewCounts >= shortenThreshold) {
                    result.append(shortenNumberString(context, viewCounts))
                    result.append(context.getString(R.string.common_watch_together_count))
                } else {
                    result.append(context.getString(R.string.common_concurrent_viewer, viewCounts))
                }
            }
        }
        return result.toString()
    }

    @JvmStatic
    private fun getShortenThreshold(locale: Locale): Int {
        var shortenThreshold = SHORTEN_THRESHOLD_DEFAULT
        // Only the language is compared, so every Chinese locale uses the larger threshold,
        // whatever its region.
        if (locale.language == Locale.CHINESE.language) {
            shortenThreshold = SHORTEN_THRESHOLD_TW
        }
        return shortenThreshold
    }

    /**
     * Get the unit of shorten number string
     */
    @JvmStatic
    private fun getShortenUnit(context: Context, locale: Locale): String {
        var shortenUnit = ""
        if (locale.language == Locale.CHINESE.language) {
            shortenUnit = context.getString(R.string.common_ten_thousand)
        } else {
            shortenUnit = context.getString(R.string.common_thousand_k)
        }
        return shortenUnit
    }

    @JvmStatic
    public fun separateFormat(counts: Number): String {
        val fmt: DecimalFormat = DecimalFormat("###,###,###,###,###")
        // Any fraction is dropped by toLong. For example, 1234567.9 becomes "1,234,567", with the
        // default locale's grouping separator.
        return fmt.format(counts.toLong())
    }

    @JvmStatic
    public fun shortenNumberString(context: Context, counts: Number): String {
        var shortenNumberString: String
        val locale = Locale.getDefault()
        val shortenThreshold = getShortenThreshold(locale)
        val shortenUnit = getShortenUnit(context, locale)

        // The divisor is 1000 or 10000, so the BigDecimal division always terminates. The ".0"
        // pattern with FLOOR keeps exactly one truncated decimal. For example, 12345 gives "12.3"
        // plus the unit in English and "1.2" plus the unit in Chinese, and 12000 gives "12.0".
        if (counts.toLong() >= shortenThreshold) {
            val format = DecimalFormat("###,###,###,###,###.0")
            format.roundingMode = RoundingMode.FLOOR
            shortenNumberString = format.format(
                BigDecimal.valueOf(counts.toLong()).divide(BigDecimal.valueOf(shortenThreshold.toLong()))
            ) + shortenUnit
        } else {
            // formatViewers checks the threshold first, so this branch is reached only by direct
            // callers.
            shortenNumberString = separateFormat(counts)
        }
        return shortenNumberString
    }

    @JvmStatic
    public fun transformZonedDateTimeToData(zonedDateTime: String): Date? {
        /**
         * The zonedDateTime format has a few versions, such as:
         * 2023-09-03T15:43:54+08:00
         * 2023-09-03T15:43:54.123+08:00
         * 2023-09-03T15:43:54.123Z
         * 2023-12-01T10:25:59.0Z
         *
         * Each pattern is tried in turn until one of them parses the string.
         */

        val simplifiedDatePatternSet = arrayOf(
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH),
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SX", Locale.ENGLISH)
        )
        var ex: ParseException? = null
        // The first pattern that parses wins. When all of them fail, only the last ParseException
        // is logged and null is returned.
        for (simplifiedDatePattern in simplifiedDatePatternSet) {
            try {
                return simplifiedDatePattern.parse(zonedDateTime)
            } catch (e: ParseException) {
                ex = e
            }
        }
        ex?.let {
            Log.e(TAG, "failed to parse with exception: $ex")
        }
        return null
    }
}
