/*
 * Gson fills all nine fields from one JSON object, and each @SerializedName gives its snake_case
 * key, so image_id maps to imageId and thumbnail_url to thumbnailUrl.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ExtractDataRemote(
    @SerializedName("description")
    val description: String,

    @SerializedName("height")
    val height: Int,

    @SerializedName("image_id")
    val imageId: String,

    @SerializedName("service")
    val service: String,

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("width")
    val width: Int
)
