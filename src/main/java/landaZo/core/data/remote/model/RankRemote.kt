/*
 * Vote totals for an item plus the current user's own vote as an integer.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class RankRemote(
    @SerializedName("ranked_by_current_user") val rankedByCurrentUser: Int,
    @SerializedName("ranks_down") val ranksDown: Int,
    @SerializedName("ranks_up") val ranksUp: Int,
)
