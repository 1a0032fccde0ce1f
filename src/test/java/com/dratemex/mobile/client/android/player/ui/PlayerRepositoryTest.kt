/*
 * Each test builds player views in real Robolectric activities and drives the singleton
 * PlayerRepository through them. The main looper is idled by hand where the release is delayed.
 * Items carry a uuid and, unless it is null, a fixed stream address.
 */
package com.dratemex.mobile.client.android.player.ui

import android.app.Activity
import android.os.Looper
import com.dratemex.mobile.client.android.mediaitemprovider.data.Source
import com.dratemex.mobile.client.android.player.VDMSPlayerImpl
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A player view given a media item gets a media3-backed player from the repository, which
 * loads playable items, reports items without a stream, and releases the player after the last
 * view leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerRepositoryTest {

    private fun item(uuid: String, streamUrl: String?) = SapiMediaItem().apply {
        mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuid).build()
        // With a null address the source stays unset, which is how the third test gets an item
        // that has no stream.
        if (streamUrl != null) source = Source { streamUrl }
    }

    /**
     * The view is set as the activity's content, so it is attached to a window before media is
     * given to it.
     */
    private fun attachedPlayerView(): PlayerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return PlayerView(activity).also { activity.setContentView(it) }
    }

    @Test
    fun mediaSourceOnAViewLoadsItInANewPlayerAndTheLastUnregisterReleasesIt() {
        val view = attachedPlayerView()
        val media = item("uuid-1", "http://127.0.0.1:9/video/uuid-1.mp4")

        view.setMediaSource(media)

        val player = view.player
        assertTrue(player is VDMSPlayerImpl)
        // The view's player is the same instance that the repository returns for its id.
        assertSame(player, PlayerRepository.INSTANCE.getPlayerById(player!!.playerId))
        assertTrue(player.engineState.inInitializedState())
        assertSame(media, player.currentMediaItem)

        PlayerRepository.INSTANCE.unregister(view, player.playerId)
        assertNull(view.player)
        // Release is not immediate: right after the last unregister the player is still alive.
        assertFalse(player.isReleased)
        // Advances the main looper's clock 50 ms past the repository's release delay, so the
        // delayed release has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerRepository.INSTANCE.releaseDelay + 50))
        assertTrue(player.isReleased)
        // The player's state remains in the per-context cache even after the player is released.
        assertNotNull(PlayerRepository.INSTANCE.getPlayerStateCache(view.context).get(player.playerId))
    }

    @Test
    fun aViewThatLostItsPlayerAndMovesToAnotherIdIsNotHandedTheOldPlayerBack() {
        val first = attachedPlayerView()
        first.setMediaSource(item("uuid-3", "http://127.0.0.1:9/video/uuid-3.mp4"))
        val oldPlayer = first.player!!
        val taker = attachedPlayerView()
        // The taker asks for the old player's id, and as a result the first view no longer holds
        // that player.
        taker.setPlayerId(oldPlayer.playerId)
        assertNull(first.player)
        val other = attachedPlayerView()
        other.setMediaSource(item("uuid-4", "http://127.0.0.1:9/video/uuid-4.mp4"))
        val newPlayer = other.player!!

        // The first view moves to the new id while the old player is still held by the taker.
        first.setPlayerId(newPlayer.playerId)
        // Clearing the taker's source lets go of the old player, which is the moment it could
        // wrongly be handed back to the first view.
        taker.clearMediaSource()

        assertSame(newPlayer, first.player)
    }

    @Test
    fun anItemWithoutAStreamIsNotLoadedAndThePlayerStaysUninitialized() {
        val view = attachedPlayerView()

        view.setMediaSource(item("uuid-2", null))

        val player = view.player!!
        // No item was loaded, so the engine never reached its initialized state.
        assertFalse(player.engineState.inInitializedState())
        assertNull(player.currentMediaItem)
    }
}
