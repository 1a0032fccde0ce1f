package landaZo.core.utils

import android.content.Context
import landaZo.common.api.model.settings.conversation.style.OWOnlineCountStyle
import landaZo.core.R
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Turns counts into short texts (1.2K, 3M) and comment times (seconds since the epoch) into
 * "just now" / "5m ago" texts.
 */
internal class FormatHelper @Inject constructor(private val context: Context? = null) {

    fun formatCount(count: Int): String = roundedMetricPrefixFormat(count, 1)

    fun formatCount(count: Long): String = roundedMetricPrefixFormat(count, 1)

    fun roundedMetricPrefixFormat(number: Int, decimals: Int): String =
        roundedMetricPrefixFormat(number.toLong(), decimals)

    fun roundedMetricPrefixFormat(number: Long, decimals: Int): String {
        if (number < THOUSAND) return number.toString()
        val (value, suffix) = when {
            number < MILLION -> number / THOUSAND.toDouble() to "K"
            number < BILLION -> number / MILLION.toDouble() to "M"
            else -> number / BILLION.toDouble() to "B"
        }
        val text = String.format(Locale.US, "%.${decimals}f", value).let {
            if (decimals > 0) it.trimEnd('0').trimEnd('.') else it
        }
        return text + suffix
    }

    /** The comment count as the given style shows it: as text, or nothing. */
    fun formatCounterCommentsNumber(style: OWOnlineCountStyle, count: Long): String =
        if (style == OWOnlineCountStyle.Textual) formatCount(count) else ""

    fun formatCounter(countersEnabled: Boolean, isInteger: Boolean, count: Int?): String = when {
        !countersEnabled || count == null -> ""
        isInteger -> count.toString()
        else -> formatCount(count)
    }

    fun formatRelativeTime(time: Double): String =
        timeFormat(requireNotNull(context) { "FormatHelper needs a context" }, time)

    /** [time] is in seconds since the epoch, as the server sends it. */
    fun timeFormat(context: Context, time: Double): String {
        val elapsed = System.currentTimeMillis() - (time * 1000).toLong()
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
        return when {
            minutes < 1 -> context.getString(R.string.landazo_core_just_now)
            hours < 1 -> context.getString(R.string.landazo_core_minutes_ago, minutes.toInt())
            days < 1 -> context.getString(R.string.landazo_core_hours_ago, hours.toInt())
            else -> context.getString(R.string.landazo_core_days_ago, days.toInt())
        }
    }

    companion object {
        private const val THOUSAND = 1_000L
        private const val MILLION = 1_000_000L
        private const val BILLION = 1_000_000_000L

        /** The post id as the server and the screens carry it: URL-encoded, so any id is safe in a header or path. */
        fun encodePostId(postId: String): String = URLEncoder.encode(postId, Charsets.UTF_8.name())

        /** The host's own post id back from its encoded form. */
        fun decodePostId(encodedPostId: String): String = URLDecoder.decode(encodedPostId, Charsets.UTF_8.name())
    }
}
