/*
 * Gson reads the JSON key is_subscriber into the isSubscriber flag.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class SSODataRemote(
    @SerializedName("is_subscriber") val isSubscriber: Boolean
)
