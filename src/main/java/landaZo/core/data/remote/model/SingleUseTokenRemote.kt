/*
 * Gson fills singleUseToken from the snake_case JSON key single_use_token.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class SingleUseTokenRemote(
    @SerializedName("single_use_token") val singleUseToken: String
)
