/*
 * Base for supplying push topics and user topics. Subclasses provide the two lists, and the open
 * lookups scan them in list order. Id lookups return the first match or null. Alias lookups
 * collect every match in list order and return null instead of an empty list. debugString lists
 * each topic's id with its subscribed flag.
 */
package com.yahoo.mobile.client.android.newsabu.notification

/**
 * 提供訂閱項目的進入點
 */
abstract class TopicListProvider {
    /**
     * 推播訂閱項目列表
     */
    abstract val pushTopicList: List<PushTopic>

    /**
     * 使用者訂閱項目列表
     */
    abstract val userTopicList: List<UserTopic>

    /**
     * 訂閱類型的別名，標記群組至項目
     */
    enum class TopicAlias {
        /**
         * 頭條
         */
        HEADLINES
    }

    /**
     * 由 id 在 pushTopicList 中找出項目
     */
    open fun getPushTopicById(id: String): PushTopic? {
        // With duplicate ids, the earlier entry in pushTopicList wins.
        for (topic in pushTopicList) {
            if (topic.id == id) {
                return topic
            }
        }
        return null
    }

    /**
     * 由 id 在 userTopicList 中找出項目
     */
    open fun getUserTopicById(id: String): UserTopic? {
        for (topic in userTopicList) {
            if (topic.id == id) {
                return topic
            }
        }
        return null
    }

    /**
     * 由別名解析出項目數列
     */
    open fun getPushTopicsByAlias(alias: TopicAlias): List<PushTopic>? {
        val topics = mutableListOf<PushTopic>()
        for (topic in pushTopicList) {
            if (topic.alias == alias) {
                topics.add(topic)
            }
        }
        // An alias with no matching topic yields null, not an empty list.
        return topics.takeIf { it.isNotEmpty() }
    }

    /**
     * 由別名解析出項目數列
     */
    open fun getUserTopicsByAlias(alias: TopicAlias): List<UserTopic>? {
        val topics = mutableListOf<UserTopic>()
        for (topic in userTopicList) {
            if (topic.alias == alias) {
                topics.add(topic)
            }
        }
        // Same null-on-no-match rule as the push lookup, applied to userTopicList.
        return topics.takeIf { it.isNotEmpty() }
    }

    /**
     * Produces two lines, such as PushTopic:[twnewsapp_breaking: false, twnewsapp_tv: false]
     * followed by UserTopic:[] when there are no user topics.
     */
    fun debugString(): String {
        return "PushTopic:" +
                pushTopicList.joinToString(prefix = "[", postfix = "]") { "${it.id}: ${it.isSubscribed}" } +
                "\n" +
                "UserTopic:" +
                userTopicList.joinToString(prefix = "[", postfix = "]") { "${it.id}: ${it.isSubscribed}" }
    }
}
