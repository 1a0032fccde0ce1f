/*
 * Request body listing ids; the property postIds is sent as conversation_ids.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

internal data class ConversationCountersRequest(
    @SerializedName("conversation_ids")
    val postIds: List<String>,
)
