/*
 * Opens a URL through openUriWithChromeTab and checks the intent the activity started: its VIEW
 * action, its URL as data, and the flag that the caller's lambda added.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChromeTabUtilsTest {
    @Test
    fun opensTheUrlInACustomTabWithTheCallersChanges() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The lambda receives the intent before it is started, so the flag it adds must appear on
        // the started intent.
        val opened = openUriWithChromeTab(activity, "https://news.example/article", true) { intent, _ ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        assertTrue(opened)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://news.example/article", started.dataString)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
