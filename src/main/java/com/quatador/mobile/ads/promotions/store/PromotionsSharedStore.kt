/*
 * Keeps one process-wide store over a private SharedPreferences file and reads and writes long
 * values in it. getInstance uses a volatile field and a lock on the class so that racing threads
 * build only one instance.
 */
package com.quatador.mobile.ads.promotions.store

import android.content.Context
import android.content.SharedPreferences

class PromotionsSharedStore private constructor(context: Context) {

    companion object {
        const val STORE_FILE_NAME = "promotions_global_settings"
        const val KEY_PROMOTION_LAST_SEEN_TIMESTAMP = "key_promotion_last_seen_timestamp"

        @Volatile
        private var instance: PromotionsSharedStore? = null

        /**
         * General shared preference instance.
         *
         * Returns the single shared store, creating it on first use.
         */
        fun getInstance(context: Context): PromotionsSharedStore? {
            // The outer check skips the lock once the store exists. The inner check stops a thread
            // that waited on the lock from building a second store.
            if (instance == null) {
                synchronized(PromotionsSharedStore::class.java) {
                    if (instance == null) {
                        // Only the context from the first call is used; later calls return this
                        // store whatever context they pass.
                        instance = PromotionsSharedStore(context)
                    }
                }
            }
            return instance
        }
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE)


    fun getLong(key: String?, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun setLong(key: String?, value: Long) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getLong right after this returns the new value.
        preferences.edit().putLong(key, value).apply()
    }
}
