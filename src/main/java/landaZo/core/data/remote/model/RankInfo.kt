/*
 * Carries one comment's like and dislike counts, read from the JSON keys "+" and "-".
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class RankInfo(
    @SerializedName("+") val likesCount: Int,
    @SerializedName("-") val dislikesCount: Int,
    @SerializedName("id") val commentId: String
)
