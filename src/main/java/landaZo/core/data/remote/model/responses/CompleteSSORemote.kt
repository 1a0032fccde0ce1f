/*
 * Carries the outcome of completing single sign-on: success and auto-complete flags, the network
 * id, a token and the user record.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.UserRemote

data class CompleteSSORemote(
    @SerializedName("auto_complete")
    val autoComplete: Boolean,
    @SerializedName("network_id")
    val networkId: String,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("user")
    val user: UserRemote
)
