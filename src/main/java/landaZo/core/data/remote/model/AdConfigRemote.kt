/*
 * JSON body of the monetization config call. Every field is nullable, so a reply that lacks any
 * key still parses and leaves that field null.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class AdConfigRemote(
    @SerializedName("geo")
    val geo: String? = null,
    @SerializedName("monetizationId")
    val monetizationId: String? = null,
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("tags")
    val tags: List<AdTagRemote>? = null,
)
