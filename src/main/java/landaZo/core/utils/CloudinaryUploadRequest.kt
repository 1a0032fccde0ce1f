/*
 * Holds the upload body fields that Gson serializes under Cloudinary's snake_case names; @Keep
 * stops shrinking from stripping the fields that reflection needs.
 */
package landaZo.core.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class CloudinaryUploadRequest(
    @SerializedName("signature")
    val signature: String,
    @SerializedName("file")
    val file: String,
    @SerializedName("api_key")
    val apiKey: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("public_id")
    val publicId: String

)
