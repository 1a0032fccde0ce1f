/*
 * Request body for an action on a comment, naming the message and its parent, with optional report
 * metadata and reasons nested as their own JSON objects.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

internal data class ActionCommentRequest(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("parent_id")
    val parentId: String,
    @SerializedName("report_metadata")
    val reportMetadata: ReportMetadata? = null,
    @SerializedName("reasons")
    val reasons: Reasons? = null
) {
    /**
     * Carries the user's free-text description, sent under report_metadata.
     */
    data class ReportMetadata(
        @SerializedName("user_description")
        val userDescription: String,
    )

    /**
     * Reason pair serialized as main and sub; only main must be given, since sub has a default.
     */
    data class Reasons(
        @SerializedName("sub")
        val sub: String = "",
        @SerializedName("main")
        val main: String,
    )
}
