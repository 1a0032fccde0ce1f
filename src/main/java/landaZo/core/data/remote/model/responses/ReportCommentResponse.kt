/*
 * Gson model of a report reply, giving an id and its conversation id.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName

internal data class ReportCommentResponse(
    @SerializedName("id") val id: String,
    @SerializedName("conversation_id") val conversationId: String,
)
