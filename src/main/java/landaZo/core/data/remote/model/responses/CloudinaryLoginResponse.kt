/*
 * Holds the signature string returned by a Cloudinary login request.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName

data class CloudinaryLoginResponse(
    @SerializedName("signature") val signature: String
)
