/*
 * Places a pop-out control inside a player view in a Robolectric activity, clicks it before and
 * after a media item is set, and reads picture-in-picture mode from the activity.
 */
package com.dratemex.mobile.client.android.player.ui

import android.app.Activity
import android.view.View
import com.dratemex.mobile.client.android.mediaitemprovider.data.Source
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The live screen's pop-out button: hidden until the player view binds a player, then a click
 * puts the activity into picture-in-picture.
 */
@RunWith(RobolectricTestRunner::class)
class PopOutControlViewTest {

    @Test
    fun aBoundPopOutButtonPutsTheActivityIntoPictureInPicture() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val playerView = PlayerView(activity).also { activity.setContentView(it) }
        val popOut = PopOutControlView(activity).also { playerView.addView(it) }

        // A click while no player is bound must not enter picture-in-picture.
        popOut.performClick()
        assertFalse(activity.isInPictureInPictureMode)

        playerView.setMediaSource(SapiMediaItem().apply {
            mediaItemIdentifier = SapiMediaItemIdentifier.builder().id("uuid-live").build()
            source = Source { "http://127.0.0.1:9/video/uuid-live.m3u8" }
        })
        // Setting the media source binds a player, and only after that does the button become
        // visible.
        assertEquals(View.VISIBLE, popOut.visibility)

        popOut.performClick()
        assertTrue(activity.isInPictureInPictureMode)
    }
}
