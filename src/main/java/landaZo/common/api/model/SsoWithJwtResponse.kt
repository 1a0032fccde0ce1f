/*
 * Response read through Gson, holding only the flag under the "success" key.
 */
package landaZo.common.api.model

import com.google.gson.annotations.SerializedName

data class SsoWithJwtResponse(
    @SerializedName("success")
    val success: Boolean
)
