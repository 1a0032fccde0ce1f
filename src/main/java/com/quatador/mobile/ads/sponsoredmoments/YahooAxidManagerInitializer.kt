package com.quatador.mobile.ads.sponsoredmoments

import android.content.Context
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig

/**
 * Starts the AXID manager for the ad loaders: the current account's AXIDs for GAM and Taboola.
 * The remote config switches this on (enable_yam_initializer); the switch is kept across launches,
 * since the config arrives after the ad manager's setup asks for the start.
 */
open class YahooAxidManagerInitializer {

    private var initialized = false

    fun setYamInitializerEnabled(context: Context, enabled: Boolean) {
        preferences(context).edit().putBoolean(KEY_ENABLED, enabled).apply()
        if (enabled) {
            initializedYAMForAllModes(context, false)
        }
    }

    fun isYamInitializerEnabled(context: Context): Boolean =
        preferences(context).getBoolean(KEY_ENABLED, SMAdYConfig.DEFAULT_ENABLE_YAM_INITIALIZER)

    /**
     * Starts the AXID manager once, when the remote config switched it on, the app's config bypasses
     * that switch (SMAdManagerConfig.bypassYamRemoteConfig) or when forced, and asks
     * it for the current account's GAM and Taboola AXIDs.
     */
    @Synchronized
    open fun initializedYAMForAllModes(context: Context, force: Boolean) {
        if (initialized || !(force || SMAdManager.getInstance().bypassYamRemoteConfig || isYamInitializerEnabled(context))) {
            return
        }
        val config = YahooAxidConfig(shouldRequestGamAxid = true, shouldRequestTaboolaAxid = true)
        YahooAxidManager.initialize(context, config)
        YahooAxidManager.fetchAxids(config)
        initialized = true
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES = "com.quatador.mobile.ads.sponsoredmoments.yam"
        private const val KEY_ENABLED = "enable_yam_initializer"
    }
}
