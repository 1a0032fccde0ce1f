package com.dratemex.mobile.client.android.player.ui

import android.app.Activity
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
 * A feed mutes its player views (muted start, mute, volume back up): the level set on a view
 * reaches the player the repository binds to it, and later changes reach that player.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerViewVolumeTest {

    private fun attachedPlayerView(): PlayerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return PlayerView(activity).also { activity.setContentView(it) }
    }

    private fun item(uuid: String) = SapiMediaItem().apply {
        mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuid).build()
        source = Source { "http://127.0.0.1:9/video/$uuid.mp4" }
    }

    @Test
    fun aViewThatStartsMutedBindsAMutedPlayerAndSetVolumeUnmutesIt() {
        val view = attachedPlayerView()
        view.setInitializeMuted(true)

        view.setMediaSource(item("uuid-muted"))

        val player = view.player!!
        assertTrue(player.isMuted)
        assertTrue(view.isMuted)

        view.setVolume(1f)
        assertFalse(player.isMuted)
        assertEquals(1f, player.audioLevel, 0.001f)

        view.setMuted()
        assertTrue(player.isMuted)
    }
}
