/*
 * Keeps, for each group id, the last notification id in a private SharedPreferences file. A group
 * never stored reads as 0.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.content.Context

import androidx.core.content.edit

class NotificationLauncherPreferences(context: Context) {
    private val preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    fun getLastNotificationId(groupId: String) = preferences.getInt(groupId, 0)

    fun setLastNotificationId(groupId: String, id: Int) {
        // The core-ktx edit block applies without commit by default, so the write is asynchronous.
        preferences.edit {
            putInt(groupId, id)
        }
    }

    companion object {
        private const val SHARED_PREF_NAME = "notification_launcher"
    }
}
