package com.dratemex.mobile.client.android.player.ui

import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * A control shown over a player view: the view binds it to the player it shows (null when it
 * shows none), and the control follows that player.
 */
interface IPlayerControl {
    fun bind(player: VDMSPlayer?)

    /** A player a control can follow: one that is there and not released. */
    fun isValidPlayer(player: VDMSPlayer?): Boolean = player != null && !player.isReleased()
}
