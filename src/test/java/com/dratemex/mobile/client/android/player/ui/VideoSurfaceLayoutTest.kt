/*
 * Places a surface layout inside a player view, binds a player by setting a media item, then
 * signals a content change and checks that a TextureView child appears and that the player draws
 * into it.
 */
package com.dratemex.mobile.client.android.player.ui

import android.app.Activity
import android.os.Looper
import android.view.TextureView
import com.dratemex.mobile.client.android.mediaitemprovider.data.Source
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The surface layout inside a player view: once the bound player has its content, an unprotected
 * item gets a TextureView surface in the layout, and the player draws into that surface.
 */
@RunWith(RobolectricTestRunner::class)
class VideoSurfaceLayoutTest {

    @Test
    fun contentOfTheBoundPlayerGetsATextureSurfaceInTheLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val playerView = PlayerView(activity).also { activity.setContentView(it) }
        val surfaceLayout = VideoSurfaceLayout(activity).also { playerView.addView(it) }

        playerView.setMediaSource(SapiMediaItem().apply {
            mediaItemIdentifier = SapiMediaItemIdentifier.builder().id("uuid-vod").build()
            source = Source { "http://127.0.0.1:9/video/uuid-vod.mp4" }
        })
        val player = playerView.player!!
        // There is no surface yet: binding a player alone does not give it one.
        assertNull(player.playbackSurface)

        // The content change is sent directly, using the player's own content type and item, with
        // null as the third argument.
        surfaceLayout.onContentChanged(player.currentContentType, player.currentMediaItem, null)
        // Runs anything posted to the main looper before the layout's children are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(surfaceLayout.getChildAt(0) is TextureView)
        // The player's playback surface wraps the same TextureView that is the layout's first
        // child.
        assertSame(surfaceLayout.getChildAt(0), (player.playbackSurface as TextureViewPlaybackSurface).view)
    }
}
