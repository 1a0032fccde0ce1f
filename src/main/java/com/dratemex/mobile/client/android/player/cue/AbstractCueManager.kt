package com.dratemex.mobile.client.android.player.cue

import com.dratemex.mobile.client.android.player.listeners.CueListener

/**
 * Holds the cue listeners of a cue source; subclasses send their cue events through [cueListener].
 */
abstract class AbstractCueManager {
    val cueListener = CueListener.Base()

    fun registerListener(listener: CueListener) = cueListener.registerListener(listener)

    fun registerListenerFirst(listener: CueListener) = cueListener.registerListenerFirst(listener)

    fun unregisterListener(listener: CueListener) = cueListener.unregisterListener(listener)

    open fun destroy() = cueListener.destroy()
}
