/*
 * Pairs a section name with a list of label ids, and Gson leaves either null when its key is
 * absent.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class CommentLabelsRemote(
    @SerializedName("section") val section: String?,
    @SerializedName("ids") val ids: List<String>?
)
