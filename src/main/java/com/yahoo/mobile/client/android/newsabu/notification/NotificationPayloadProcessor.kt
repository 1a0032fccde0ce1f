package com.yahoo.mobile.client.android.newsabu.notification

import android.app.Activity
import android.content.Context
import com.yahoo.mobile.client.android.newsabu.notification.request.DefaultNotiRequestCreator
import com.yahoo.mobile.client.android.newsabu.notification.request.NotificationRequest

/**
 * Turns an incoming push payload into a Result that names the matched topic, whether it is dropped
 * and why, and the request to show, keeping no state between calls.
 */
class NotificationPayloadProcessor(
    private val context: Context,
    private val isDuplicateTopicWithDevPrefix: Boolean,
    private val devPrefix: String,
    private val isSystemNotificationEnabled: (Context) -> Boolean,
    private val topicListProvider: TopicListProvider,
    private val getCurrentAccountGUID: () -> String?,
    private val notificationLauncherListener: NotificationLauncher.NotificationLauncherListener,
    private val launchClazz: Class<out Activity>,
    private val debugger: MessageSubscribeDebugger
    ) {

    /**
     * discardReason is null only for a matched, subscribed topic that passed every check; request
     * can still be set when the reason is USER_DISABLED.
     */
    data class Result(
        val processedTopic: String,
        val topic: Topic?,
        val discardReason: DiscardReason?,
        val request: NotificationRequest?,
        val isInMbox: Boolean
    ) {
        enum class DiscardReason(val description: String) {
            USER_DISABLED("User disabled"),
            NOT_CURRENT_USER("Not current user"),
            UNKNOWN_TOPIC("Unknown topic"),
            NOTIFICATION_DISABLED("Notification disabled")
        }
    }

    private fun createNotificationRequest(topicId: String, payload: NotificationPayload): NotificationRequest {
        return DefaultNotiRequestCreator.creatNotificationRequest(
            context,
            topicId,
            payload,
            launchClazz,
            getTemplateArgsKey(topicId),
            notificationLauncherListener
        )
    }

    /**
     * 回傳推播樣式所需args的key，目前皆無
     * */
    private fun getTemplateArgsKey(topicId: String): String? {
        return null
    }

    /**
     * Strips devPrefix only when the flag is on and the id starts with it, e.g. prefix "dev_"
     * turns "dev_news" into "news"; any other id comes back unchanged.
     */
    private fun removeDevPrefixIfNeeded(topicId: String): String {
        if (isDuplicateTopicWithDevPrefix && topicId.startsWith(devPrefix)) {
            val newTopicId = topicId.substring(devPrefix.length)
            debugger.appendDebugMessage("$topicId -> $newTopicId")
            return newTopicId
        } else {
            return topicId
        }
    }

    fun process(payload: NotificationPayload): Result {

        // The stripped id is used for both lookups and is reported back as processedTopic.
        val topicId = removeDevPrefixIfNeeded(payload.topicId)
        val payloadGuid = payload.guid
        val currentGuid = getCurrentAccountGUID()

        // 推播權限
        if (!isSystemNotificationEnabled(context)) {
            // This runs before any lookup, so when notifications are off no topic is resolved and
            // no request is built.
            return Result(topicId, null, Result.DiscardReason.NOTIFICATION_DISABLED, null, false)
        }

        // Push topics are searched before user topics, so an id found in both lists is handled as
        // a push topic.
        val normalTopic = topicListProvider.getPushTopicById(topicId)
        if (normalTopic != null) {
            // Built before the subscription check so that a topic the user disabled still returns
            // its request.
            val request = createNotificationRequest(topicId, payload)
            if (!normalTopic.shouldUiShowSubscribed()) {
                return Result(topicId, normalTopic, Result.DiscardReason.USER_DISABLED, request, normalTopic.isInMbox)
            }
            return Result(topicId, normalTopic, null, request, normalTopic.isInMbox)
        }

        val userTopic = topicListProvider.getUserTopicById(topicId)
        if (userTopic != null) {
            val request = createNotificationRequest(topicId, payload)
            // A user topic needs a signed-in account; when the topic enables the GUID check, the
            // payload guid must also match, e.g. payload "a" with current "b" is discarded.
            if (currentGuid == null ||
                userTopic.isGuidCheckEnabled && (payloadGuid == null || payloadGuid != currentGuid)
            ) {
                // Unlike the disabled case, this returns no request and isInMbox false.
                return Result(topicId, userTopic, Result.DiscardReason.NOT_CURRENT_USER, null, false)
            }
            if (!userTopic.shouldUiShowSubscribed()) {
                return Result(topicId, userTopic, Result.DiscardReason.USER_DISABLED, request, userTopic.isInMbox)
            }
            return Result(topicId, userTopic, null, request, userTopic.isInMbox)
        }

        // Ids found in neither list return no topic and no request.
        return Result(topicId, null, Result.DiscardReason.UNKNOWN_TOPIC, null, false)
    }
}
