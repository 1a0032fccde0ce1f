/*
 * Gson body pairing an access token with an optional open_web_token value.
 */
package landaZo.core.data.remote.model.requests

import com.google.gson.annotations.SerializedName

data class SingleUseTokenRequest(
  @SerializedName("access_token")
  val accessToken: String,
  @SerializedName("open_web_token")
  val owToken: String?
)
