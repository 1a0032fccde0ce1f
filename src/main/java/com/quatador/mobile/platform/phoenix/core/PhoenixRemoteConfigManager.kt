package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

/**
 * The account library's remote settings, as last stored from the app's remote config (its domain there, see
 * Phoenix.registerRemoteConfig; a JSON object under [KEY_CONFIG]); none until one was stored.
 */
class PhoenixRemoteConfigManager private constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    enum class Feature(val key: String) {
        QR_SCANNING("qr_scanning")
    }

    fun getRemoteConfigJson(): JSONObject? {
        val stored = preferences.getString(KEY_CONFIG, null) ?: return null
        return try {
            JSONObject(stored)
        } catch (e: JSONException) {
            null
        }
    }

    fun getRemoteConfig(): JSONObject? = getRemoteConfigJson()

    /** Keeps [config] as the settings from now on. */
    fun store(config: JSONObject) {
        preferences.edit().putString(KEY_CONFIG, config.toString()).apply()
    }

    /** A feature is on only when the stored config turns it on. */
    fun isFeatureEnabled(feature: Feature): Boolean =
        getRemoteConfigJson()?.optJSONObject("features")?.optBoolean(feature.key, false) ?: false

    companion object {
        private const val PREFS = "com.quatador.mobile.platform.phoenix.core.remote_config"
        const val KEY_CONFIG = "config"

        @Volatile
        private var instance: PhoenixRemoteConfigManager? = null

        @JvmStatic
        fun getInstance(context: Context): PhoenixRemoteConfigManager =
            instance ?: synchronized(this) {
                instance ?: PhoenixRemoteConfigManager(context).also { instance = it }
            }
    }
}
