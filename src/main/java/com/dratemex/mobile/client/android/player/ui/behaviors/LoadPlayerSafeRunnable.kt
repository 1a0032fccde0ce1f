package com.dratemex.mobile.client.android.player.ui.behaviors

import com.dratemex.mobile.client.android.SafeRunnable
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.ui.PlayerView

/**
 * Registers the view with its media once the view has settled (posted by the behavior's
 * ViewSettleListener).
 */
class LoadPlayerSafeRunnable(
    private val playerView: PlayerView,
    private val behavior: BaseAutoManagedPlayerViewBehavior,
    private val playerId: String?,
    private val mediaItems: List<MediaItem<*, *, *, *, *, *>>
) : SafeRunnable() {
    override fun safeRun() {
        behavior.playerRepository.register(playerView, playerId, mediaItems)
    }
}
