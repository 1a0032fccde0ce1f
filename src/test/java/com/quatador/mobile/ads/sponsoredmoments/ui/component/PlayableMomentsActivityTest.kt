/*
 * Checks how PlayableWebSingleton's one web view moves between parents. loadPlayable puts it in a
 * card, and PlayableMomentsActivity takes it into its game-mode container, then hands it back to
 * the card when back is pressed. A second loadPlayable moves it from the first card to the second.
 * The longest dwell time is kept in SMAdSharedStore under DWELL_KEY.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component

import android.content.Intent
import android.widget.FrameLayout
import com.quatador.mobile.ads.sponsoredmoments.store.SMAdSharedStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The playable ad's game mode: the ad's web view moves from its card into the full-screen screen,
 * and the back button hands it back and keeps the longest dwell time in whole seconds.
 */
@RunWith(RobolectricTestRunner::class)
class PlayableMomentsActivityTest {

    @Test
    fun gameModeBorrowsTheAdsWebViewAndBackHandsItBackKeepingTheLongestDwell() {
        val app = RuntimeEnvironment.getApplication()
        val card = FrameLayout(app)
        val url = "http://localhost:9413/playable/game.html"
        // The singleton owns the web view, so loading attaches it to this card; a view has only
        // one parent, which is why the card is empty while the activity holds it.
        PlayableWebSingleton.getInstance().loadPlayable(card, url)
        val webView = PlayableWebSingleton.getInstance().playableWebview
        assertSame(card, webView.parent)

        val activity = Robolectric.buildActivity(
            PlayableMomentsActivity::class.java, Intent(app, PlayableMomentsActivity::class.java)).setup().get()
        assertSame(webView, activity.gameModeContainer.getChildAt(0))
        assertEquals(0, card.childCount)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // Worked case: a stored best of 3 and a session of 7,900 ms give 7, since the session's
        // whole seconds beat the old value and the 900 ms remainder is dropped.
        val store = SMAdSharedStore.getInstance(app)
        store.setLong(DWELL_KEY, 3)
        // Moving startTimeMillis 7,900 ms into the past makes the session that long without
        // waiting; the back button measures elapsed time from it.
        activity.startTimeMillis = System.currentTimeMillis() - 7_900
        activity.backButton.performClick()

        assertTrue(activity.isFinishing)
        assertSame(card, webView.parent)
        assertEquals(7, store.getLong(DWELL_KEY, 0))
    }

    @Test
    fun aSecondCardTakesTheAdsWebViewFromTheFirst() {
        val app = RuntimeEnvironment.getApplication()
        val first = FrameLayout(app)
        val second = FrameLayout(app)
        PlayableWebSingleton.getInstance().loadPlayable(first, "http://localhost:9413/playable/game.html")
        PlayableWebSingleton.getInstance().loadPlayable(second, "http://localhost:9413/playable/other.html")

        // The second load moves the same web view, so only the latest card holds it.
        assertSame(second, PlayableWebSingleton.getInstance().playableWebview.parent)
        assertEquals(0, first.childCount)
    }

    private companion object {
        /**
         * The store key under which the activity keeps the longest dwell time.
         */
        const val DWELL_KEY = "key_playable_moments_max_dwell_time"
    }
}
