/*
 * Models conversation spacing as Parcelable choices: two fixed presets, Regular and Compact, or a
 * Custom variant carrying three spacing values, with shared limits and defaults kept in Metrics.
 */
package landaZo.common.api.model.settings.conversation.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class OWConversationSpacing : Parcelable {

    @Parcelize
    data object Regular : OWConversationSpacing()

    @Parcelize
    data object Compact : OWConversationSpacing()

    /**
     * Each Custom parameter defaults to its Metrics constant, so Custom() gives 16 between
     * comments and 12 below both community blocks.
     */
    @Parcelize
    data class Custom(
        val betweenComments: Int = Metrics.DEFAULT_SPACE_BETWEEN_COMMENTS,
        val belowCommunityGuidelines: Int = Metrics.DEFAULT_SPACE_COMMUNITY_GUIDELINES,
        val belowCommunityQuestions: Int = Metrics.DEFAULT_SPACE_COMMUNITY_QUESTIONS,
    ) : OWConversationSpacing()

    object Metrics {
        const val MIN_SPACE = 5
        const val MAX_SPACE = 40

        const val DEFAULT_SPACE_BETWEEN_COMMENTS = 16
        const val DEFAULT_SPACE_COMMUNITY_GUIDELINES = 12
        const val DEFAULT_SPACE_COMMUNITY_QUESTIONS = 12
    }
}
