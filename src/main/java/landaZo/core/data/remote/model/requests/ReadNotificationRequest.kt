/*
 * Gson request body that sends an offset and a count as JSON fields.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

data class ReadNotificationRequest(
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("count")
    val count: Int
)
