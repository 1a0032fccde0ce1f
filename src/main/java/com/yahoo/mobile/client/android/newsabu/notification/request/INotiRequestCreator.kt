/*
 * Contract for turning a topic, a payload and a target activity into a NotificationRequest.
 */
package com.yahoo.mobile.client.android.newsabu.notification.request

import android.app.Activity
import android.content.Context
import com.yahoo.mobile.client.android.newsabu.notification.NotificationLauncher
import com.yahoo.mobile.client.android.newsabu.notification.NotificationPayload

interface INotiRequestCreator {

    /**
     * templateArgKey may be null, and NotificationRequest then uses the payload's plain
     * description.
     */
    fun creatNotificationRequest(
        context: Context,
        topicId: String,
        payload: NotificationPayload,
        activityClazz: Class<out Activity>,
        templateArgKey: String?,
        listener: NotificationLauncher.NotificationLauncherListener
    ): NotificationRequest
}
