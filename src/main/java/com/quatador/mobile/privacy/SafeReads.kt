package com.quatador.mobile.privacy

import android.content.SharedPreferences
import org.json.JSONObject

// Reads that fall back to the default when the stored value is missing or of another type.

internal fun getIntSafely(preferences: SharedPreferences, key: String, defaultValue: Int): Int =
    try {
        preferences.getInt(key, defaultValue)
    } catch (e: ClassCastException) {
        defaultValue
    }

internal fun getLongSafely(preferences: SharedPreferences, key: String, defaultValue: Long): Long =
    try {
        preferences.getLong(key, defaultValue)
    } catch (e: ClassCastException) {
        defaultValue
    }

internal fun getBooleanSafely(preferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean =
    try {
        preferences.getBoolean(key, defaultValue)
    } catch (e: ClassCastException) {
        defaultValue
    }

internal fun getStringSafely(preferences: SharedPreferences, key: String, defaultValue: String?): String? =
    try {
        preferences.getString(key, defaultValue)
    } catch (e: ClassCastException) {
        defaultValue
    }

/** The string under the key, or the default when the key is missing or null. */
internal fun JSONObject.getStringSafely(key: String, defaultValue: String?): String? =
    if (has(key) && !isNull(key)) optString(key, defaultValue) else defaultValue
