/*
 * Names the four vote requests on a comment, chooses one from the user's previous vote and the
 * pressed button, and maps each to an analytics event.
 */
package landaZo.core.data.remote.model

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.domain.appenum.CommentsActionType

enum class RankOperation(val value: String) {
    @SerializedName("like")
    RANK_LIKE("like"),

    @SerializedName("toggle-like")
    RANK_LIKE_TOGGLE("toggle-like"),

    @SerializedName("dislike")
    RANK_DISLIKE("dislike"),

    @SerializedName("toggle-dislike")
    RANK_DISLIKE_TOGGLE("toggle-dislike");

    companion object {
        /**
         * Pressing the button that matches the previous vote gives its toggle. For example, old
         * rank 1 with RANK_LIKE gives RANK_LIKE_TOGGLE, while null, 0 or -1 give RANK_LIKE. Any
         * other action type gives null.
         */
        fun getUserRankOperation(userOldRank: Int?, rank: CommentsActionType): RankOperation? {
            return when (rank) {
                CommentsActionType.RANK_LIKE -> if (userOldRank == 1) {
                    RANK_LIKE_TOGGLE
                } else {
                    RANK_LIKE
                }
                CommentsActionType.RANK_DISLIKE -> if (userOldRank == -1) {
                    RANK_DISLIKE_TOGGLE
                } else {
                    RANK_DISLIKE
                }
                else -> null
            }
        }
    }
}

/** The analytics event a vote click sends: up or down, or the undo of either. */
internal fun RankOperation.toAnalyticsEventType(): AnalyticEventType = when (this) {
    // The when covers every constant, so a new constant needs its own branch here.
    RankOperation.RANK_LIKE -> AnalyticEventType.COMMENT_RANK_UP_BUTTON_CLICKED
    RankOperation.RANK_LIKE_TOGGLE -> AnalyticEventType.COMMENT_RANK_UP_UNDO_BUTTON_CLICKED
    RankOperation.RANK_DISLIKE -> AnalyticEventType.COMMENT_RANK_DOWN_BUTTON_CLICKED
    RankOperation.RANK_DISLIKE_TOGGLE -> AnalyticEventType.COMMENT_RANK_DOWN_UNDO_BUTTON_CLICKED
}
