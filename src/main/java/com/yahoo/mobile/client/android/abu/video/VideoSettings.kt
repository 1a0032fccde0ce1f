/*
 * Persists two video preferences in SharedStore: the autoplay network mode as an int code, and
 * whether playback starts muted, which defaults to true. getNetworkConnectionType maps the stored
 * code onto the player's autoplay rule type.
 */
package com.yahoo.mobile.client.android.abu.video

import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.yahoo.mobile.client.android.abu.common.store.SharedStore

object VideoSettings {

    const val VIDEO_AUTOPLAY_WIFI_AND_CELLULAR = 0
    const val VIDEO_AUTOPLAY_WIFI_ONLY = 1
    const val VIDEO_AUTOPLAY_NEVER = 2
    const val DEFAULT_VIDEO_AUTOPLAY = VIDEO_AUTOPLAY_WIFI_ONLY

    /**
     * Stores the value as given with no range check; codes outside 0..2 are later read back as
     * Wi-Fi-only.
     */
    fun setAutoplayNetworkPreference(pref: Int) =
        SharedStore.instance.setInt(PREF_VIDEO_AUTOPLAY, pref)

    @JvmStatic
    fun getAutoplayNetworkPreference() =
        SharedStore.instance.getInt(PREF_VIDEO_AUTOPLAY, DEFAULT_VIDEO_AUTOPLAY)

    /**
     * Example: a stored 0 yields AUTO_PLAY_ALWAYS, 2 yields AUTO_PLAY_NEVER, and a missing key
     * reads as DEFAULT_VIDEO_AUTOPLAY (1), giving AUTO_PLAY_WIFI.
     */
    fun getNetworkConnectionType(): NetworkAutoPlayConnectionRule.Type {
        val networkType: NetworkAutoPlayConnectionRule.Type
        val settings = getAutoplayNetworkPreference()
        when (settings) {
            VIDEO_AUTOPLAY_WIFI_AND_CELLULAR -> {
                networkType = NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS
            }
            VIDEO_AUTOPLAY_WIFI_ONLY -> {
                networkType = NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_WIFI
            }
            VIDEO_AUTOPLAY_NEVER -> {
                networkType = NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_NEVER
            }
            else -> {
                // default
                networkType = NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_WIFI
            }
        }
        return networkType
    }

    /**
     * Declared after the functions that use it; as a compile-time constant it is inlined, so the
     * order has no effect.
     */
    private const val PREF_VIDEO_AUTOPLAY = "key_video_autoplay_setting"

    fun setMediaPlayDefaultMute(mute: Boolean) =
        SharedStore.instance.setBoolean(PREF_VIDEO_PLAY_DEFAULT_MUTE, mute)

    @JvmStatic
    fun getMediaPlayDefaultMute() =
        SharedStore.instance.getBoolean(PREF_VIDEO_PLAY_DEFAULT_MUTE, true)

    private const val PREF_VIDEO_PLAY_DEFAULT_MUTE = "key_video_play_default_mute"
}
