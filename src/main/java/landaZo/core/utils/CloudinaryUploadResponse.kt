/*
 * Gson maps the upload reply into this class; uploadImage reads only width and height.
 */
package landaZo.core.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class CloudinaryUploadResponse(
    @SerializedName("asset_id")
    val assetId: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
)
