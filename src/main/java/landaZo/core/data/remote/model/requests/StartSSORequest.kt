/*
 * Gson body carrying a spot_id and an optional secret that defaults to null.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

data class StartSSORequest(
  @SerializedName("spot_id")
  val spotId: String,
  val secret: String? = null
)
