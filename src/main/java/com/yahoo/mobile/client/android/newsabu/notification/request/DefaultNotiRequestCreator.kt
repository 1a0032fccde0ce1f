/*
 * Creates every notification request in the default group on "channel_all", passing a callback
 * that draws the request's private id from a per-group counter kept in
 * NotificationLauncherPreferences. The counter is read and advanced only when that callback runs.
 */
package com.yahoo.mobile.client.android.newsabu.notification.request

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.yahoo.mobile.client.android.newsabu.notification.NotificationLauncher
import com.yahoo.mobile.client.android.newsabu.notification.NotificationLauncherPreferences
import com.yahoo.mobile.client.android.newsabu.notification.NotificationPayload

object DefaultNotiRequestCreator : INotiRequestCreator {
    /**
     * The request invokes the id callback while it is being constructed, so each call here
     * advances the stored counter once.
     */
    override fun creatNotificationRequest(
        context: Context,
        topicId: String,
        payload: NotificationPayload,
        activityClazz: Class<out Activity>,
        templateArgKey: String?,
        listener: NotificationLauncher.NotificationLauncherListener
    ): NotificationRequest = NotificationRequest(
        context = context,
        topicId = topicId,
        payload = payload,
        activityClazz = activityClazz,
        templateArgKey = templateArgKey,
        listener = listener,
        channelId = "channel_all",
        notiGroup = NotificationGroup.GROUP_DEFAULT,
        privateIdGetter = { getPrivateId(context) }
    )

    // Returns the current id and advances the stored one, wrapping at the group's maximum.
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getPrivateId(context: Context): Int {
        val group = NotificationGroup.GROUP_DEFAULT
        val sp = NotificationLauncherPreferences(context)
        val lastId = sp.getLastNotificationId(group.groupId)
        // With maxNum 10 and a stored 9, this stores 0 and returns 9.
        val newPrivateID = (lastId + 1) % group.maxNum
        sp.setLastNotificationId(group.groupId, newPrivateID)
        return lastId
    }
}
