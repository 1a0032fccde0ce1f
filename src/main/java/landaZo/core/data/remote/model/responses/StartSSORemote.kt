/*
 * Gson model of an SSO start reply, with two flags, an optional code and an optional user.
 */
package landaZo.core.data.remote.model.responses

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.UserRemote

/**
 * codeA and user are nullable, so a reply may leave them out, while success and autoComplete are
 * plain Booleans.
 */
data class StartSSORemote(
    @SerializedName("auto_complete") val autoComplete: Boolean,
    @SerializedName("code_a") val codeA: String?,
    @SerializedName("success") val success: Boolean,
    @SerializedName("user") val user: UserRemote? = null
)
