/*
 * One ad tag from the config reply: its identifiers, placement strings and a nested size. Every
 * field is nullable, so any of them can be missing from the reply.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class AdTagRemote(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("component")
    val component: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("server")
    val server: String? = null,
    @SerializedName("size")
    val size: AdTagSizeRemote? = null,
    @SerializedName("type")
    val type: String? = null,
)
