/*
 * Request body for an appeal: message text, the target message id and one reason string.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

internal data class AppealRequest(
    @SerializedName("message")
    val message: String,
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("reason")
    val reason: String,
)
