/*
 * Gson model of a rank result, with the conversation id and an operation string.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.RankInfo

/**
 * Gson fills rankInfo from the JSON key comment, or from reply when the reply uses that key
 * instead.
 */
data class RankCommentResponse(
    @SerializedName(alternate = ["reply"], value = "comment")
    val rankInfo: RankInfo,
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("operation") val operation: String
)
