/*
 * Reads the privacy library's remote settings from the privacy SharedPreferences file; nothing
 * here writes them. Unset values fall back to null for both link texts, 100 for the sampling
 * percentage and false for agent auth.
 */
package com.quatador.mobile.privacy

import android.content.Context

/**
 * The privacy library's remote settings, kept in the privacy preferences under the keys
 * PrivacyCache.purgeCachedData keeps across a purge.
 */
object PrivacyRemoteConfigManager {
    internal const val KEY_DO_NOT_SELL_LINK_TEXT = "do_not_sell_link_text"
    internal const val KEY_PRIVACY_DASHBOARD_LINK_TEXT = "privacy_dashboard_link_text"
    internal const val KEY_SAMPLE_PERCENTAGE = "privacy_sampling_percentage"
    internal const val KEY_ENABLE_AGENT_AUTH = "enable_agent_auth"
    private const val DEFAULT_SAMPLE_PERCENTAGE = 100

    /**
     * Looked up on every call; Android caches preferences instances by file name.
     */
    private fun preferences(context: Context) =
        context.getSharedPreferences(PrivacyCache.PRIVACY_SHARED_PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun getDoNotSellLinkText(context: Context): String? = preferences(context).getString(KEY_DO_NOT_SELL_LINK_TEXT, null)

    @JvmStatic
    fun getPrivacyDashboardLinkText(context: Context): String? =
        preferences(context).getString(KEY_PRIVACY_DASHBOARD_LINK_TEXT, null)

    /**
     * The value is not clamped: PrivacyLog compares it with 0 to 99, so 150 samples everything and
     * -5 samples nothing.
     */
    @JvmStatic
    fun getSamplePercentage(context: Context): Int =
        preferences(context).getInt(KEY_SAMPLE_PERCENTAGE, DEFAULT_SAMPLE_PERCENTAGE)

    @JvmStatic
    fun isAgentAuthEnabled(context: Context): Boolean = preferences(context).getBoolean(KEY_ENABLE_AGENT_AUTH, false)
}
