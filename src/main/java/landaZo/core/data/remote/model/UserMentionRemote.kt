/*
 * Gson maps a user record's JSON keys onto properties; snake_case keys become camelCase, and
 * online becomes isOnline.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class UserMentionRemote(
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("image_id")
    val imageId: String,
    @SerializedName("online")
    val isOnline: Boolean,
    @SerializedName("user_name")
    val userName: String
)
