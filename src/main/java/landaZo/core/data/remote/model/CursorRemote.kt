/*
 * Gson maps the JSON keys offset, count and has_next of a cursor object onto these fields.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class CursorRemote(
    @SerializedName("offset")
    val offset: Int,

    @SerializedName("count")
    val count: Int,

    @SerializedName("has_next")
    val hasNext: Boolean,
)
