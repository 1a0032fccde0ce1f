/*
 * Holds the shared settings for comment labels, vote style, report reasons and vote placement,
 * where a null report-reasons or votes-position value means none was set.
 */
package landaZo.core.domain.model.config

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.core.domain.model.CommentLabelsConfig

@Parcelize
internal data class SharedConfig(
        val commentLabelsEnabled: Boolean,
        val commentLabelsConfig: Map<String, CommentLabelsConfig>,
        val voteType: VoteType = VoteType.LIKE,
        val usePublisherUserProfile: Boolean,
        val reportReasonsOptions: ReportReasonsOptions?,
        val reportReasonsMinimumAdditionalTextLength: Int,
        val votesPosition: VotesPosition?
) : Parcelable
