/*
 * Response read through Gson with success and auto-complete flags and a nullable value from
 * "code_a".
 */
package landaZo.common.api.model

import com.google.gson.annotations.SerializedName

data class StartSSOResponse(
    @SerializedName("auto_complete")
    val autoComplete: Boolean,
    @SerializedName("code_a")
    val codeA: String?,
    @SerializedName("success")
    val success: Boolean
)
