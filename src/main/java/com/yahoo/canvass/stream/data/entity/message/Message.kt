package com.yahoo.canvass.stream.data.entity.message

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One comment of a stream: its id, the context (article) it belongs to, the reader's vote on it
 * ("UP", "DOWN", "NONE" or none yet), its counts and the ranking algorithm that placed it in the
 * stream (reported with the reader's actions on it); what it says, who wrote it and when (epoch
 * milliseconds); while the reader's own post or delete of it is on its way, its [postState].
 */
@Parcelize
class Message(
    val messageId: String,
    val contextId: String,
    var vote: String? = null,
    val reactionStats: ReactionStats = ReactionStats(),
    val scoreAlgo: String? = null,
    val details: MessageDetails? = null,
    val author: Author? = null,
    val createdAt: Long = 0
) : Parcelable {
    /** What the reader attached to a message being posted (a link preview or a picture); none: text only. */
    var postDetails: PostDetails? = null

    /** Where the reader's own post or delete of the message stands; POSTED: nothing is on its way. */
    enum class PostState { POSTED, POSTING, POST_FAILED, DELETING, DELETE_FAILED }

    var postState: PostState = PostState.POSTED

    /** Whether the message is not (yet) on the service: being posted or its post failed. */
    val isUnposted: Boolean
        get() = postState == PostState.POSTING || postState == PostState.POST_FAILED

    val isDeleting: Boolean
        get() = postState == PostState.DELETING || postState == PostState.DELETE_FAILED

    fun isInErrorState(): Boolean = postState == PostState.POST_FAILED || postState == PostState.DELETE_FAILED
}
