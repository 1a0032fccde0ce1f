/*
 * Auto-play rule that adds no condition of its own. videoCanPlay always answers true, and bind,
 * attach and detach do nothing; the constructor arguments are not used.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.content.Context
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.AutoPlayControls
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.Rule

@Deprecated("No longer supported chrome cast functionality from VSDK")
open class CastPlaybackRule(autoPlayControls: AutoPlayControls, context: Context) : Rule {

    /**
     * Always true, so this rule never blocks playback when it is consulted.
     */
    override fun videoCanPlay() = true

    override fun bind(player: VDMSPlayer?) {
    }

    override fun onViewAttachedToWindow(playerView: PlayerView?) {
    }

    override fun onViewDetachedFromWindow(playerView: PlayerView?) {
    }

}
