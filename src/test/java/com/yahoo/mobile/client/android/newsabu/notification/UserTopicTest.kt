/*
 * Checks how UserTopic decides what its subscribe switch shows: a pending request wins until it is
 * consumed, then a set guid means subscribed; fixed topics always show subscribed, and isDefault
 * follows defaultVersion.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserTopicTest {

    /**
     * Only the two varied inputs stay open, so each test changes one thing against the same fixed
     * topic.
     */
    private fun topic(isFixed: Boolean = false, defaultVersion: Int = 0) = UserTopic(
        id = "u1",
        alias = TopicListProvider.TopicAlias.HEADLINES,
        defaultVersion = defaultVersion,
        isFixed = isFixed,
        isInMbox = true,
        isGuidCheckEnabled = true,
    )

    @Test
    fun pendingRequestsDecideTheSwitchUntilConsumedThenTheGuidDoes() {
        val topic = topic()
        assertFalse(topic.shouldUiShowSubscribed())

        topic.produce(Request.Subscribe)
        assertTrue(topic.shouldUiShowSubscribed())

        topic.consumed(Request.Subscribe)
        // With no request pending and no guid, the switch shows unsubscribed; setting the guid
        // alone turns it on.
        assertFalse(topic.shouldUiShowSubscribed())
        topic.guid = "guid"
        assertTrue(topic.shouldUiShowSubscribed())

        // A new Unsubscribe outweighs the stored guid while it is pending.
        topic.produce(Request.Unsubscribe)
        assertFalse(topic.shouldUiShowSubscribed())
    }

    @Test
    fun fixedTopicsAlwaysShowSubscribedAndDefaultFollowsTheVersion() {
        assertTrue(topic(isFixed = true).shouldUiShowSubscribed())
        assertTrue(topic(defaultVersion = 1).isDefault)
        assertFalse(topic().isDefault)
    }
}
