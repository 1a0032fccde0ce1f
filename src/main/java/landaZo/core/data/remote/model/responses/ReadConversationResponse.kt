/*
 * Gson model of a conversation read: the conversation, plus an optional user, extract data and
 * reported comments.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.ConversationRemote
import landaZo.core.data.remote.model.ExtractDataRemote
import landaZo.core.data.remote.model.UserRemote

/**
 * Missing user, extract_data or reported_comments keys leave those fields null, and reported
 * comments keep their values untyped as Any.
 */
internal data class ReadConversationResponse(
    @SerializedName("conversation") val conversation: ConversationRemote,
    @SerializedName("user") val user: UserRemote? = null,
    @SerializedName("extract_data") val extractData: ExtractDataRemote? = null,
    @SerializedName("reported_comments") val reportedComments: Map<String, Any>? = null,
)
