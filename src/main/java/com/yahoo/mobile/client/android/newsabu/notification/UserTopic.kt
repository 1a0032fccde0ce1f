/*
 * Models a notification topic whose subscription is held as a nullable guid, and derives the
 * subscribed state shown in the UI from the fixed flag, any pending request and that guid.
 */
package com.yahoo.mobile.client.android.newsabu.notification

data class UserTopic constructor(
    override val id: String,
    override val alias: TopicListProvider.TopicAlias,
    override val defaultVersion: Int = 0,
    override val isFixed: Boolean = false,
    override val isInMbox: Boolean,
    val isGuidCheckEnabled: Boolean,
    var guid: String? = null
) : RequestableTopic(), Topic {

    val isSubscribed: Boolean
        get() = guid != null

    override fun shouldUiShowSubscribed(): Boolean {
        if (isFixed) {
            return true
        }
        // A pending subscribe or unsubscribe request overrides the guid; only with no request does
        // the stored guid decide.
        return when (requestState) {
            Request.None -> isSubscribed
            Request.Subscribe -> true
            Request.Unsubscribe -> false
        }
    }
}
