/*
 * Per-post comment and reply totals, read by Gson from the JSON keys comments and replies.
 */
package landaZo.common.api.model

import com.google.gson.annotations.SerializedName

data class ConversationCounters(
    @SerializedName("comments")
    val comments: Int,
    @SerializedName("replies")
    val replies: Int,
)
