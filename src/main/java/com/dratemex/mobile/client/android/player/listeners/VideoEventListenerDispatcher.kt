package com.dratemex.mobile.client.android.player.listeners

/**
 * The dispatcher of a player's playback events: the same class as [PlaybackEventListener.Base].
 */
typealias VideoEventListenerDispatcher = PlaybackEventListener.Base
