/*
 * Describes the shared configuration read from JSON, mapping each snake_case key to a Kotlin
 * property through Gson serialized names, with declared defaults for the minimum report text
 * length, vote type and vote position.
 */
package landaZo.core.data.remote.model.config

import com.google.gson.annotations.SerializedName
import landaZo.core.data.remote.model.CommentLabelsConfigRemote
import landaZo.core.domain.model.config.VoteType
import landaZo.core.domain.model.config.VotesPosition

/**
 * reportReasonsOptions is the only nullable property, and commentLabelsConfig maps each string key
 * to its own label settings.
 */
internal data class SharedConfigRemote(
    @SerializedName("comment_labels")
    val commentLabelsConfig: Map<String, CommentLabelsConfigRemote>,
    @SerializedName("enable_comment_labels")
    val commentLabelsEnabled: Boolean,
    @SerializedName("report_reasons_minimum_additional_text_length")
    val reportReasonsMinimumAdditionalTextLength: Int = 10,
    @SerializedName("report_reasons_options")
    val reportReasonsOptions: ReportReasonsOptionsRemote?,
    @SerializedName("use_custom_user_profile")
    val usePublisherUserProfile: Boolean,
    @SerializedName("votes_type")
    val voteType: VoteType = VoteType.LIKE,
    @SerializedName("votes_position")
    val votesPosition: VotesPosition = VotesPosition.DEFAULT
)
