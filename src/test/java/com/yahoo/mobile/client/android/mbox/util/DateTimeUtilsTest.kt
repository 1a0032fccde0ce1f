/*
 * Checks DateTimeUtils.convertToRelativeTime against a fixed clock: relative phrases up to ten
 * days back, and a Taipei month/day and time after that. Every case goes through the local helper
 * ago.
 */
package com.yahoo.mobile.client.android.mbox.util

import com.yahoo.mobile.client.android.libs.planeswalker.core.ContextRegistry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DateTimeUtilsTest {
    @Before
    fun setUp() {
        ContextRegistry.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun messageTimesReadRelativeUpToTenDaysThenAsTaipeiDate() {
        val now = 1_700_000_000_000L // 2023-11-14 22:13:20 UTC
        // ago(s) converts a time s seconds before now; a negative s lies in the future.
        fun ago(seconds: Long) = DateTimeUtils.convertToRelativeTime(now - TimeUnit.SECONDS.toMillis(seconds), now)

        assertEquals("just now", ago(59))
        assertEquals("just now", ago(-600)) // a time ahead of the clock
        assertEquals("5 min ago", ago(5 * 60))
        assertEquals("1 h ago", ago(3570)) // 59.5 minutes round up to an hour
        assertEquals("3 days ago", ago(3 * 86400))
        assertEquals("10 days ago", ago(10 * 86400))
        assertEquals("11/04 06:13", ago(11 * 86400)) // 2023-11-03 22:13 UTC is 11/04 06:13 in Taipei
    }
}
