/*
 * Builds the JSON body that Gson sends for a realtime request about one conversation, using the
 * SerializedName keys. The constructor arguments feed a nested data object in which every key
 * holds a one-element list for the same conversation. A top-level timestamp in seconds sits beside
 * that data object.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName
import java.util.Date

class RealtimeRequest(
    conversationId: String,
    messageIds: List<String>? = null,
    time: Long = Date(System.currentTimeMillis()).time / 1000
) {

    /**
     * The default time is epoch milliseconds divided by 1000 with truncation, so 1700000000999 ms
     * becomes 1700000000.
     */
    @SerializedName("timestamp")
    val timestamp: Long = time

    @SerializedName("data")
    val data: RealtimeDataRequest = RealtimeDataRequest(conversationId, messageIds)

    /**
     * Only the typing-v2-count, deleted-messages and typing-v2-users entries pass message ids on.
     * There a null messageIds becomes an empty list, while the other five entries leave
     * message_ids null.
     */
    class RealtimeDataRequest (conversationId: String, messageIds: List<String>? = null) {
        @SerializedName("conversation/count-messages")
        val messagesCount: List<ConversationData> = listOf(ConversationData(conversationId))

        @SerializedName("conversation/typing-v2-count")
        val typingCount: List<ConversationData> = listOf(ConversationData(conversationId, messageIds
            ?: emptyList()))

        @SerializedName("online/users")
        val onlineUsers: List<ConversationData> = listOf(ConversationData(conversationId))

        @SerializedName("online/users-count")
        val onlineViewingUsers: List<ConversationData> = listOf(ConversationData(conversationId))

        @SerializedName("conversation/new-messages")
        val newMessages: List<ConversationData> = listOf(ConversationData(conversationId))

        @SerializedName("conversation/updated-messages")
        val updatedMessages: List<ConversationData> = listOf(ConversationData(conversationId))

        @SerializedName("conversation/deleted-messages")
        val deletedMessages: List<ConversationData> = listOf(ConversationData(conversationId, messageIds
            ?: emptyList()))

        @SerializedName("conversation/typing-v2-users")
        val typingUsers: List<ConversationData> = listOf(ConversationData(conversationId, messageIds
            ?: emptyList()))
    }
    data class ConversationData(@SerializedName("conversation_id") val conversationId: String,
                                @SerializedName("message_ids") val messageIds: List<String>? = null)
}
