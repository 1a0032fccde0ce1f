/*
 * Checks DateTimeUtils.elapsedTimeFromNowWithShortDisplay, which turns a time in epoch seconds
 * into a short elapsed-time label. secondsAgo subtracts an offset from the current time in
 * seconds, so a negative offset gives a time in the future.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The related stories' short published time: the largest whole unit that fits, from the article strings. */
@RunWith(RobolectricTestRunner::class)
class DateTimeUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private fun secondsAgo(seconds: Long) = System.currentTimeMillis() / 1000 - seconds

    @Test
    fun largestWholeUnitIsShownTruncated() {
        // 90,000 s is 25 hours and shows as 1d. 2h59m shows as 2h, and 5m30s shows as 5m: the
        // label takes whole units only, with no rounding up.
        assertEquals("1d", DateTimeUtils.elapsedTimeFromNowWithShortDisplay(context, secondsAgo(90_000)))
        assertEquals("2h", DateTimeUtils.elapsedTimeFromNowWithShortDisplay(context, secondsAgo(2 * 3600 + 59 * 60)))
        assertEquals("5m", DateTimeUtils.elapsedTimeFromNowWithShortDisplay(context, secondsAgo(5 * 60 + 30)))
        assertEquals("30s", DateTimeUtils.elapsedTimeFromNowWithShortDisplay(context, secondsAgo(30)))
    }

    @Test
    fun futureTimeShowsZeroSeconds() {
        // A time one hour in the future is expected to show as 0s rather than a negative value.
        assertEquals("0s", DateTimeUtils.elapsedTimeFromNowWithShortDisplay(context, secondsAgo(-3600)))
    }
}
