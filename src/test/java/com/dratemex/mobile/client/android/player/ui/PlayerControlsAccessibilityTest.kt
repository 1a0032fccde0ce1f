/*
 * Drives the player UI's accessibility helpers on real views with Robolectric. It checks the
 * spoken time-remaining text and the seek bar's default description, its marker colours, and how
 * it decides whether an ad break was watched.
 */
package com.dratemex.mobile.client.android.player.ui

import android.graphics.Color
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil
import com.dratemex.mobile.client.android.player.ui.widget.MarkedSeekBar
import com.dratemex.mobile.client.android.player.ui.widget.SeekBarAdBreakProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerControlsAccessibilityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun timeRemainingIsSpokenInHoursMinutesAndSecondsWithZeroForMissingParts() {
        val view = View(context)
        // 3,725,400 ms is 3,725.4 s: 1 hour (3,600 s), then 125.4 s, which is 2 minutes and 5.4 s.
        // The fraction is dropped, leaving 5 seconds.
        UIAccessibilityUtil.setContentDescriptionTimeRemaining(view, 0, 3_725_400)
        assertEquals("Time remaining 1 hours 2 minutes 5 seconds", view.contentDescription)
        // The remaining time is the second number minus the first: 105,000 − 60,000 = 45,000 ms.
        // Empty hours and minutes are still spoken as 0.
        UIAccessibilityUtil.setContentDescriptionTimeRemaining(view, 60_000, 105_000) // 45 s left
        assertEquals("Time remaining 0 hours 0 minutes 45 seconds", view.contentDescription)
    }

    @Test
    fun seekBarTakesTheLibraryMarkerColoursWhenTheThemeSetsNoneAndCountsBreaksStrictlyBehindTheProgressAsWatched() {
        val seekBar = MarkedSeekBar(context)
        // A freshly built seek bar with no theme values already has its description and the
        // default marker colours.
        assertEquals("Seek bar", seekBar.contentDescription)
        assertEquals(Color.parseColor("#FFFFC300"), seekBar.markerColor)
        assertEquals(Color.parseColor("#80FFC300"), seekBar.markerColorPassed)

        val breaks = SeekBarAdBreakProvider(seekBar)
        seekBar.max = 100
        seekBar.progress = 30
        // A break at exactly the current progress, 30, does not count as watched; only a break
        // strictly behind the progress does.
        assertFalse(breaks.hasWatchedAdBreak(30))
        seekBar.progress = 45
        // With progress at 45, the break at 30 is behind it and counts as watched, while the break
        // at 60 ahead of it does not.
        assertTrue(breaks.hasWatchedAdBreak(30))
        assertFalse(breaks.hasWatchedAdBreak(60))
    }
}
