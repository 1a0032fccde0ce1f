package com.yahoo.mobile.client.android.newsabu.notification.mbox

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.MainThread
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import kotlin.math.max
import kotlin.math.min
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Handle counter for MBox non seen messages
 */
class MboxNonSeenMessageCounter(private val context: Context) {
    companion object {
        private const val PREFS_FILE_NAME = "portal_mbox_prefs"
        private const val PREFS_KEY_NON_SEEN_COUNT = "mbox_non_seen_count"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)

    val liveData: MutableLiveData<Int> =
        MutableLiveData(prefs.getInt(PREFS_KEY_NON_SEEN_COUNT, -1))

    private fun updateShortcutBadger(context: Context, count: Int) {
        if (count > 0) {
            // Cap the badge count at 99
            ShortcutBadger.applyCount(context, min(99, count))
        } else {
            ShortcutBadger.removeCount(context)
        }
    }

    fun get(): Int = liveData.value!!

    @MainThread
    fun onLogout() {
        set(-1, "onLogout")
    }

    @MainThread
    fun onMessageOpened() {
        set(max(0, get() - 1), "onMessageOpened")
    }

    @MainThread
    fun onMessageReceived() {
        set(max(1, get() + 1), "onMessageReceived")
    }

    @MainThread
    fun set(count: Int, who: String) {
        Log.i("MboxHelper", "set:$count by $who")
        prefs.edit {
            putInt(PREFS_KEY_NON_SEEN_COUNT, count)
        }
        updateShortcutBadger(context, count)
        liveData.value = count
    }
}
