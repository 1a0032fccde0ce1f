package com.dratemex.mobile.client.android.player

/**
 * Tells a player whether open measurement of its ads is on.
 */
fun interface IsOMEnabledProvider {
    fun isOMEnabled(): Boolean
}
