/*
 * Gson model of one realtime push, with one nullable field per feed key, so a push that carries
 * only some feeds leaves the others null. Comments in the new and updated feeds reuse
 * CommentRemote, and users reuse RealtimeUserRemote.
 */
package landaZo.core.data.remote.model.realtime

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.CommentRemote

/** One realtime update; every map is keyed by conversation id. */
internal data class RealtimeDataRemote(
    @SerializedName("conversation/count-messages")
    val messagesCount: Map<String, List<MessagesCount>>? = null,
    @SerializedName("conversation/typing-v2-count")
    val typingUsers: Map<String, List<TypingUsers>>? = null,
    @SerializedName("conversation/updated-messages")
    val updatedMessages: Map<String, List<CommentRemote>>? = null,
    @SerializedName("online/users")
    val onlineUsers: Map<String, List<RealtimeUserRemote>>? = null,
    @SerializedName("online/users-count")
    val onlineViewingUsers: Map<String, List<RealtimeOnlineViewingUsersRemote>>? = null,
    @SerializedName("conversation/new-messages")
    val newMessages: Map<String, List<CommentRemote>>? = null
) {
    /**
     * Comment and reply totals for one conversation, as ints.
     */
    data class MessagesCount(
        @SerializedName("comments")
        val commentsCount: Int = 0,
        @SerializedName("replies")
        val repliesCount: Int = 0
    )

    /**
     * One typing entry; every field is nullable, and so is each user in the list.
     */
    data class TypingUsers(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("count")
        val count: Int? = null,
        @SerializedName("users")
        val users: List<RealtimeUserRemote?>? = null
    )
}
