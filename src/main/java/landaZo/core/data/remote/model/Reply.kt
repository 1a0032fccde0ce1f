/*
 * Wraps the single reply_id value the server returns as JSON.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Reply(
    @SerializedName("reply_id") val replyId: String
)
