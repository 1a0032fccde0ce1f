package com.dratemex.mobile.client.android.om

import android.view.View
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * The ad measurement of each player: one [AdSessionWrapperFactory] per player, made when the
 * player is first configured with a view and told of later views; released with the player.
 */
object AdSessionWrapperFactoryRepository {

    private val factories = HashMap<VDMSPlayer, AdSessionWrapperFactory>()

    fun handleAdSessionWrapperRequest(player: VDMSPlayer, containerView: View) {
        val factory = factories[player]
        if (factory == null) {
            factories[player] = AdSessionWrapperFactory.createAdSessionWrapperFactory(player, containerView)
        } else {
            factory.updateContainer(containerView)
        }
    }

    fun removeAdSessionWrapper(player: VDMSPlayer) {
        factories.remove(player)?.release()
    }
}
