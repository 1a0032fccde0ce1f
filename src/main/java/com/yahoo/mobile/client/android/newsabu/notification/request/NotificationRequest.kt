/*
 * Bundles everything needed to post one notification: the caller's inputs plus fields derived from
 * the payload during construction, including a resolved link and a private id fetched once from
 * the supplied callback. Analytics parameters and the fired callback are read from the finished
 * object.
 */
package com.yahoo.mobile.client.android.newsabu.notification.request

import android.app.Activity
import android.content.Context
import com.yahoo.mobile.client.android.newsabu.notification.DeepLinkRetriever
import com.yahoo.mobile.client.android.newsabu.notification.NotificationLauncher
import com.yahoo.mobile.client.android.newsabu.notification.NotificationPayload

data class NotificationRequest(
    @JvmField val context: Context,
    @JvmField val topicId: String,
    @JvmField val payload: NotificationPayload,
    @JvmField val activityClazz: Class<out Activity>,
    @JvmField val templateArgKey: String?,
    @JvmField val listener: NotificationLauncher.NotificationLauncherListener,

    @JvmField val channelId: String = "channel_all",
    @JvmField val notiGroup: NotificationGroup = NotificationGroup.GROUP_DEFAULT,

    @JvmField val privateIdGetter: () -> Int
) {
    @JvmField
    val messageId: String = payload.meta.rivendellId
    @JvmField
    val description: String? = initDescription()
    @JvmField
    val link: String = DeepLinkRetriever.getLink(
        payload.action.deeplink,
        payload.action.universalLink
    )
    @JvmField
    val title: String = payload.title
    @JvmField
    val summary: String = payload.summary
    @JvmField
    val imageUrl: String? = payload.image
    @JvmField
    val targetUserGUID: String? = payload.guid
    /**
     * The callback runs during construction. Because the data class copy() calls the constructor
     * again, a copy also draws a new id.
     */
    @JvmField
    val privateId: Int = privateIdGetter.invoke()

    private fun initDescription(): String? {
        // With a template key, a payload that has no parameters for that key yields a null
        // description rather than payload.description.
        if (templateArgKey != null) {
            val templateArgs = payload.getParametersForTemplateKey(templateArgKey)
            return if (templateArgs != null) payload.getDescByTemplateParameters(templateArgs) else null
        }
        return payload.description
    }

    fun getI13nParams(): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            put("msg_id", messageId)
            put("msg_txt", title)
            put("msg_topic", topicId)
        }
    }

    /**
     * Reports this whole request, not just its id, to the listener.
     */
    fun notifyNotificationFired() {
        listener.onNotificationFired(this)
    }
}
