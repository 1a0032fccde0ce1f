/*
 * Wraps Android SharedPreferences behind one process-wide instance. init opens a default private
 * file and keeps the application context. The accessors without a file name read and write that
 * default file, while the overloads taking a fileName open other private files by that name.
 * Writes go through an editor and apply(), so changes show in memory at once and reach disk in the
 * background. init must run before any accessor, because store and context are lateinit.
 */
package com.yahoo.mobile.client.android.abu.common.store

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

/**
 * The private constructor means the only instance is the one held in the companion and returned by
 * instance.
 */
class SharedStore private constructor() {

    /**
     * Cache of named preference files, keyed by file name. Only the setters with a fileName add
     * entries, and every fileName overload looks here first.
     */
    private val mPreferencesMap = ConcurrentHashMap<String, SharedPreferences>()
    /**
     * Default file opened by init. Every accessor without a fileName uses it and throws
     * UninitializedPropertyAccessException if init has not run.
     */
    private lateinit var store: SharedPreferences
    /**
     * Holds context.applicationContext from init, not the caller's context. It is used only to
     * open files named by fileName.
     */
    private lateinit var context: Context

    /**
     * Returns defValue when the key is absent. SharedPreferences throws ClassCastException if the
     * key holds a value of another type, and the same holds for the other getters.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return store.getBoolean(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return store.getFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return store.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return store.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String?): String? {
        return store.getString(key, defValue)
    }

    /**
     * Removing an absent key leaves the file unchanged. apply() updates memory at once and writes
     * to disk in the background.
     */
    fun remove(key: String) {
        val ed = store.edit()
        ed.remove(key)
        ed.apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        val ed = store.edit()
        ed.putBoolean(key, value)
        ed.apply()
    }

    fun setFloat(key: String, value: Float) {
        val ed = store.edit()
        ed.putFloat(key, value)
        ed.apply()
    }

    fun setInt(key: String, value: Int) {
        val ed = store.edit()
        ed.putInt(key, value)
        ed.apply()
    }

    fun setLong(key: String, value: Long) {
        val ed = store.edit()
        ed.putLong(key, value)
        ed.apply()
    }

    fun setString(key: String, value: String?) {
        val ed = store.edit()
        ed.putString(key, value)
        ed.apply()
    }

    /**
     * Calling init again reopens the same default file and replaces the stored context with the
     * new application context.
     */
    fun init(context: Context) {
        store = context.getSharedPreferences(STORE_FILE_NAME, Context.MODE_PRIVATE)
        this.context = context.applicationContext
    }

    /**
     * A null or empty fileName skips storage and returns defValue, so getBoolean("k", true, "")
     * gives true without touching any file. A file missing from mPreferencesMap is opened here but
     * not stored, so each such read asks the Context again. The float, int, long and string reads
     * below follow the same steps.
     */
    fun getBoolean(key: String, defValue: Boolean, fileName: String?): Boolean {
        if (fileName.isNullOrEmpty()) {
            return defValue
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        return preferences.getBoolean(key, defValue)
    }

    fun getFloat(key: String, defValue: Float, fileName: String?): Float {
        if (fileName.isNullOrEmpty()) {
            return defValue
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        return preferences.getFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int, fileName: String?): Int {
        if (fileName.isNullOrEmpty()) {
            return defValue
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        return preferences.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long, fileName: String?): Long {
        if (fileName.isNullOrEmpty()) {
            return defValue
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        return preferences.getLong(key, defValue)
    }

    /**
     * A null defValue comes back as null both when the key is missing and when fileName is null or
     * empty.
     */
    fun getString(key: String, defValue: String?, fileName: String?): String? {
        if (fileName.isNullOrEmpty()) {
            return defValue
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        return preferences.getString(key, defValue)
    }

    /**
     * Puts every key into one editor with a single apply(), so all of them are removed together.
     * With no keys it still applies an empty edit. This overload only touches the default file.
     */
    fun remove(vararg keys: String?) {
        val ed = store.edit()
        for (key in keys) {
            ed.remove(key)
        }
        ed.apply()
    }

    /**
     * A null or empty fileName makes this a no-op. On the first write to a name, the opened file
     * is stored in mPreferencesMap, so later calls with that name reuse it. The other typed
     * setters work the same way.
     */
    fun setBoolean(key: String, value: Boolean, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            mPreferencesMap[fileName] = preferences
        }
        val ed = preferences.edit()
        ed.putBoolean(key, value)
        ed.apply()
    }

    fun setFloat(key: String, value: Float, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            mPreferencesMap[fileName] = preferences
        }
        val ed = preferences.edit()
        ed.putFloat(key, value)
        ed.apply()
    }

    fun setInt(key: String, value: Int, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            mPreferencesMap[fileName] = preferences
        }
        val ed = preferences.edit()
        ed.putInt(key, value)
        ed.apply()
    }

    fun setLong(key: String, value: Long, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            mPreferencesMap[fileName] = preferences
        }
        val ed = preferences.edit()
        ed.putLong(key, value)
        ed.apply()
    }

    fun setString(key: String, value: String?, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            mPreferencesMap[fileName] = preferences
        }
        val ed = preferences.edit()
        ed.putString(key, value)
        ed.apply()
    }

    /**
     * Like the named reads, this opens an uncached file without storing it. An empty fileName
     * removes nothing.
     */
    fun remove(key: String, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        val ed = preferences.edit()
        ed.remove(key)
        ed.apply()
    }

    /**
     * The set comes straight from SharedPreferences, and the platform forbids changing the
     * returned instance. Callers should copy it before they edit it.
     */
    fun getStringSet(key: String, defValue: Set<String>?, fileName: String?): Set<String>? {
        if (fileName.isNullOrEmpty()) {
            return defValue
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
        return preferences.getStringSet(key, defValue)
    }

    /**
     * Passing a null value to putStringSet removes the key, just as putString does with null.
     */
    fun setStringSet(key: String, value: Set<String>?, fileName: String?) {
        if (fileName.isNullOrEmpty()) {
            return
        }
        var preferences = mPreferencesMap[fileName]
        if (preferences == null) {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            mPreferencesMap[fileName] = preferences
        }
        val ed = preferences.edit()
        ed.putStringSet(key, value)
        ed.apply()
    }

    companion object {

        /**
         * The singleton is created eagerly. The lint suppression covers the Context that this
         * instance keeps in its context field.
         */
        @SuppressLint("StaticFieldLeak")
        private val sharedStore = SharedStore()
        /**
         * Name of the default file opened by init. It is private, so callers reach it only through
         * the accessors without a fileName.
         */
        private const val STORE_FILE_NAME = "newstw_global_settings"
        const val KEY_ARTICLE_SWIPE_ANIMATION_SHOWN = "key_article_swipe_animation_shown"

        const val KEY_VIDEO_PLAY_DEFAULT_MUTE = "key_video_play_default_mute"

        const val STREAM_LAYOUT_CARD = "stream_layout_card"
        const val STREAM_LAYOUT_LIST = "stream_layout_list"
        const val KEY_PREF_STREAM_LAYOUT = "key_stream_layout"

        const val KEY_VIDEO_AUTOPLAY_SETTING = "key_video_autoplay_setting"
        const val KEY_ENABLE_DIALOG_SUPERAPP_DOWNLOAD = "key_enable_dialog_superapp_download"

        @JvmStatic
        val instance: SharedStore
            get() = sharedStore

        const val KEY_ENABLE_EMBRACE = "key_enable_embrace"

        // Device UUID
        const val KEY_DEVICE_UUID = "device_uuid"

        // News Tab prefs
        const val KEY_NEWS_TAB_USER = "key_news_tab_user"
    }
}
