/*
 * Fixed provider with two HEADLINES news push topics and no user topics, so the user lookups
 * always return null here.
 */
package com.yahoo.mobile.client.android.newsabu.notification

/**
 * @see [TopicListProvider]
 */
class TopicListProviderImpl: TopicListProvider() {

    /**
     * Both entries have defaultVersion 3050, so isDefault is true for each, and
     * getPushTopicsByAlias(HEADLINES) returns both in this order.
     */
    override val pushTopicList: List<PushTopic> = listOf(
        PushTopic(
            id = "twnewsapp_breaking",
            type = PushTopicType.NEWS,
            alias = TopicAlias.HEADLINES,
            defaultVersion = 3050,
            isFixed = false,
            isInMbox = true
        ),
        PushTopic(
            id = "twnewsapp_tv",
            type = PushTopicType.NEWS,
            alias = TopicAlias.HEADLINES,
            defaultVersion = 3050,
            isFixed = false,
            isInMbox = true
        )
    )

    override val userTopicList: List<UserTopic> = listOf()
}
