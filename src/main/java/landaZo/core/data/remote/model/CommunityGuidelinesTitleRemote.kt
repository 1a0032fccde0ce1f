/*
 * Gson model carrying the community guidelines title HTML from the JSON "value" field.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class CommunityGuidelinesTitleRemote(
    @SerializedName("value") val html: String
)
