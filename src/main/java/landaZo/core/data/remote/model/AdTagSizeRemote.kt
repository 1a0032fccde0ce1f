/*
 * Gson model of an ad tag's size: JSON width and height as ints.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class AdTagSizeRemote(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
)
