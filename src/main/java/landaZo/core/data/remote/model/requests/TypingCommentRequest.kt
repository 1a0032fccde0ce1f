/*
 * Gson body pairing a conversation_id with a message_id, both required non-null strings.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

data class TypingCommentRequest(
  @SerializedName("conversation_id")
  val conversationId: String,
  @SerializedName("message_id")
  val messageId: String
)
