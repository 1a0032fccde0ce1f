/*
 * Gson model for one content item of any kind, whether text, media, link or user mention. The
 * single required field, type, names the kind, and every other field is nullable and defaults to
 * null, so a given payload may fill only some of them.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Sizes come as two width and height pairs, original and preview, which sit beside originalUrl and
 * previewUrl; any of them may be null.
 */
internal data class ContentRemote(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("imageId")
    val imageId: String? = null,
    @SerializedName("originalHeight")
    val originalHeight: Int? = null,
    @SerializedName("originalUrl")
    val originalUrl: String? = null,
    @SerializedName("originalWidth")
    val originalWidth: Int? = null,
    @SerializedName("previewHeight")
    val previewHeight: Int? = null,
    @SerializedName("previewWidth")
    val previewWidth: Int? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: ContentRemoteType,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("previewUrl")
    val previewUrl: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("thumbnailUrl")
    val thumbnailUrl: String? = null
)
