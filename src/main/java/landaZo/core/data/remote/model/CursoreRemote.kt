/*
 * Carries the same three JSON keys as CursorRemote, which Gson reads into offset, count and
 * hasNext.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class CursoreRemote(
    @SerializedName("offset")
    val offset: Int,

    @SerializedName("count")
    val count: Int,

    @SerializedName("has_next")
    val hasNext: Boolean
)
