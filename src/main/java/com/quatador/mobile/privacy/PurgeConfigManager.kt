/*
 * Stores in private shared preferences the version string the cache was last purged for, so
 * repeated calls with one version purge only once.
 */
package com.quatador.mobile.privacy

import android.content.Context

/** Clears the privacy library's cached data once after the library's version changed. */
object PurgeConfigManager {
    private const val PREFS = "com_quatador_mobile_privacy_purge_config"
    private const val KEY_VERSION = "purged_for_version"

    @JvmStatic
    @Throws(Exception::class)
    fun purgeCachedDataIfRequired(context: Context, sdkVersion: String) {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (preferences.getString(KEY_VERSION, null) == sdkVersion) return
        PrivacyCache.purgeCachedData(context)
        // Stored only after the purge returns, so a purge that throws is tried again on the next
        // call.
        preferences.edit().putString(KEY_VERSION, sdkVersion).apply()
    }
}
