/*
 * Describes the server's reply to deleting a comment: the comment and message counts, the etag,
 * the ids, and whether the deletion was soft.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName

data class DeleteCommentResponse(
    @SerializedName("comments_count")
    val commentsCount: Int,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("etag")
    val etag: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("messages_count")
    val messagesCount: Int,
    @SerializedName("soft_deleted")
    val softDeleted: Boolean
)
