/*
 * Keeps the SDK's long values in one private shared preferences file. A missing value reads as the
 * given default, and writes go through apply, so they finish asynchronously. One instance per
 * process is made lazily from the application context.
 */
package com.quatador.mobile.ads.sponsoredmoments.store

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's small persistent values (last-seen times for throttling, dwell records), kept in the
 * app's shared preferences; a value can be kept per ad unit.
 */
class SMAdSharedStore private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun getLong(key: String, adUnit: String?, defaultValue: Long): Long =
        preferences.getLong(keyOf(key, adUnit), defaultValue)

    fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun setLong(key: String, adUnit: String?, value: Long) {
        preferences.edit().putLong(keyOf(key, adUnit), value).apply()
    }

    /**
     * An ad unit suffixes the key: key "last" with unit "u1" becomes "last_u1". A null or empty
     * unit falls back to the bare key, the same one the overloads without a unit use.
     */
    private fun keyOf(key: String, adUnit: String?) = if (adUnit.isNullOrEmpty()) key else "${key}_$adUnit"

    companion object {
        private const val PREFERENCES = "com.quatador.mobile.ads.sponsoredmoments.store"

        @Volatile
        private var instance: SMAdSharedStore? = null

        @JvmStatic
        fun getInstance(context: Context): SMAdSharedStore =
            instance ?: synchronized(this) {
                instance ?: SMAdSharedStore(context.applicationContext ?: context).also { instance = it }
            }
    }
}
