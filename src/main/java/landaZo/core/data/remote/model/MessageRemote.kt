/*
 * Gson maps a message's id, its type string and its list of ContentRemote parts; the class is
 * visible only inside its module.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class MessageRemote(
    @SerializedName("id")
    val id: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("content")
    val content: List<ContentRemote>
)
