package com.yahoo.android.yconfig

import org.json.JSONArray
import org.json.JSONObject

/**
 * The values of one config domain (the app's or an SDK's). The plain getters read the values fixed for
 * the current session (taken when the app comes to the foreground), the getLatest ones the newest loaded.
 */
class Config internal constructor(
    private val session: () -> JSONObject,
    private val latest: () -> JSONObject,
) {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = session().optBoolean(key, defaultValue)

    fun getJSONObject(key: String): JSONObject? = session().optJSONObject(key)

    fun getJSONArray(key: String): JSONArray? = session().optJSONArray(key)

    @JvmOverloads
    fun getLatestBoolean(key: String, defaultValue: Boolean = false): Boolean = latest().optBoolean(key, defaultValue)

    fun getLatestInt(key: String, defaultValue: Int): Int = latest().optInt(key, defaultValue)

    fun getLatestDouble(key: String, defaultValue: Double): Double = latest().optDouble(key, defaultValue)

    fun getLatestString(key: String, defaultValue: String): String = latest().optString(key, defaultValue)

    fun getLatestJSONObject(key: String): JSONObject? = latest().optJSONObject(key)

    fun getLatestJSONArray(key: String): JSONArray? = latest().optJSONArray(key)

    /** The newest loaded values, whole (a copy). */
    fun getLatestValues(): JSONObject = JSONObject(latest().toString())
}
