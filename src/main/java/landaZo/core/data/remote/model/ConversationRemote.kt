/*
 * Gson model for one page of a conversation: its comments, the users as a map with string keys,
 * and paging state through offset and hasNext.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * No field has a default. sortBy is read by Gson into OWConversationSortOption, and readOnly and
 * maxDepth come straight from the payload.
 */
internal data class ConversationRemote(
    @SerializedName("comments")
    val comments: List<CommentRemote>,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("max_depth")
    val maxDepth: Int,
    @SerializedName("messages_count")
    val messagesCount: Int,
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("sort_by")
    val sortBy: OWConversationSortOption,
    @SerializedName("users")
    val users: Map<String, UserRemote>,
    @SerializedName("community_question")
    val communityQuestion: String,
    @SerializedName("read_only")
    val readOnly: Boolean
)
