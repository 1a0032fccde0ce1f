/*
 * Gson request body carrying the id of the user to follow.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

internal data class FollowRequest(
    @SerializedName("user_id")
    val userId: String
)
