package com.dratemex.mobile.client.android.unifiedplayer.ui

/** An add-on the app hangs on a [UnifiedPlayerView], found again by its [name]. */
interface Plugin {
    val name: String
}
