/*
 * Gson model of extra comment data; labels stays null when absent.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

internal data class AdditionalCommentDataRemote(
    @SerializedName("labels")
    val labels: CommentLabelsRemote? = null,
)
