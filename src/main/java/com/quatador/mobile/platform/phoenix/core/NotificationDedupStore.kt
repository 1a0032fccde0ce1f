package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Remembers the metadata of the last account-key notifications shown, so that a notification
 * that arrives twice (by two push channels) is shown once.
 */
class NotificationDedupStore private constructor(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun isDuplicate(meta: JSONObject): Boolean = stored().contains(meta.toString())

    /** Keeps the metadata; only the [MAX_ENTRIES] most recent are kept. */
    @Synchronized
    fun store(meta: JSONObject) {
        val entries = stored()
        entries.remove(meta.toString())
        entries.add(meta.toString())
        while (entries.size > MAX_ENTRIES) entries.removeAt(0)
        preferences.edit().putString(KEY_ENTRIES, JSONArray(entries).toString()).apply()
    }

    private fun stored(): MutableList<String> {
        val array = JSONArray(preferences.getString(KEY_ENTRIES, "[]"))
        return MutableList(array.length()) { array.getString(it) }
    }

    companion object {
        private const val PREFS = "com.quatador.mobile.platform.phoenix.core.notification_dedup"
        private const val KEY_ENTRIES = "entries"
        private const val MAX_ENTRIES = 50

        @Volatile
        private var instance: NotificationDedupStore? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationDedupStore =
            instance ?: synchronized(this) {
                instance ?: NotificationDedupStore(context).also { instance = it }
            }
    }
}
