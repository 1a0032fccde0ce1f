/*
 * Puts a player view at the top of a tall scrolling column, attaches a basic behavior to it, and
 * reads the behavior's visibility rule and percentage at scroll positions 0, 2000 and back to 0.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dratemex.mobile.client.android.player.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A feed's player view plays only while enough of it is on screen: the basic behavior's
 * visibility rule measures the view inside the activity's content as the list scrolls.
 */
@RunWith(RobolectricTestRunner::class)
class ViewVisibilityRuleTest {

    @Test
    fun aPlayerViewScrolledOutOfTheContentCannotPlayAndScrolledBackItCan() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scroll = ScrollView(activity)
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val playerView = PlayerView(activity)
        // A 200 px player view followed by a 5000 px spacer makes the column 5200 px tall, which
        // is enough to scroll the player fully out of sight.
        column.addView(playerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        column.addView(View(activity), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000))
        scroll.addView(column)
        // The behavior is built with null as its second argument.
        val behavior = BasicPlayerViewBehavior(playerView, null)
        playerView.setPlayerViewBehavior(behavior)
        activity.setContentView(scroll)
        // Lets layout and pending main-looper work run before visibility is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(behavior.viewVisibilityRule.isPlayerVisible())
        // At scroll 0 the whole 200 px view is on screen, so the percentage is 1.
        assertEquals(1f, behavior.visibilityPercentage, 0.01f)

        // At scroll 2000 the view's 0–200 px band lies wholly above the visible area, so the
        // percentage drops to 0.
        scroll.scrollTo(0, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(behavior.viewVisibilityRule.isPlayerVisible())
        assertEquals(0f, behavior.visibilityPercentage, 0.01f)

        scroll.scrollTo(0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Back at scroll 0 the view is fully visible again, and the rule allows playback.
        assertTrue(behavior.viewVisibilityRule.videoCanPlay())
    }
}
