/*
 * Links settings IDs to notification topics. An ID maps to a topic alias, which is looked up first
 * among push topics and then among user topics. Subscription state is derived from that topic
 * list, and IDs without an alias report not subscribed.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import com.yahoo.mobile.client.android.newsabu.notification.MessageSubscribeManager
import com.yahoo.mobile.client.android.newsabu.notification.Topic
import com.yahoo.mobile.client.android.newsabu.notification.TopicListProvider
import com.yahoo.mobile.client.android.newsabu.notification.shouldUiShowSubscribed

fun SettingID.getTopics(): List<Topic>? {
    val topicListProvider = MessageSubscribeManager.getInstance().topicListProvider
    val alias = topicAliasMap[this] ?: return null
    return topicListProvider.getPushTopicsByAlias(alias)
        ?: topicListProvider.getUserTopicsByAlias(alias)
}

fun SettingID.isTopicSubscribed() = getTopics()?.shouldUiShowSubscribed() ?: false

/**
 * Only NOTIFICATION_HEADLINES has an alias, so every other ID returns null topics.
 */
private val topicAliasMap = mapOf(
    SettingID.NOTIFICATION_HEADLINES to TopicListProvider.TopicAlias.HEADLINES
)
