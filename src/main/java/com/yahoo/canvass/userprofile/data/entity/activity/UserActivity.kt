package com.yahoo.canvass.userprofile.data.entity.activity

import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.userprofile.enums.UserActivityType

/**
 * One entry of a user's activity: what the user did ([type]) and when; the message it was on
 * ([message]: the comment written, or the one replied to or liked), the user's reply for a reply,
 * and the article it happened under ([contextTitle], [contextUrl]).
 */
class UserActivity(
    val type: UserActivityType,
    val createdAt: Long,
    val author: Author?,
    val message: Message?,
    val replyMessage: Message?,
    val contextTitle: String?,
    val contextUrl: String?
)

/** An activity with the user who did it, as its heading tells it ("Amy replied to Bo"). */
class UserActivityWrapper(val userActivity: UserActivity) {
    val author: Author? get() = userActivity.author
}
