/*
 * Holds one label option as Gson reads it from JSON, with each property bound to the key in its
 * annotation.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class CommentLabelConfigRemote(
    @SerializedName("id") val id: String,
    @SerializedName("text") val text: String,
    @SerializedName("color") val color: String,
    @SerializedName("icon_name") val iconName: String,
    @SerializedName("icon_type") val iconType: String
)
