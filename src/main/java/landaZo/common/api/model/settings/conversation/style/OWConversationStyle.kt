/*
 * Parcelable conversation layout presets. Each subclass passes its five choices to the base
 * constructor, and Custom lets the host pick each one. Regular and Compact differ only in
 * guidelines, questions and spacing; both show the online and comment counts as Textual.
 */
package landaZo.common.api.model.settings.conversation.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * commentsCountStyle reuses OWOnlineCountStyle, so comment counts are likewise either None or
 * Textual.
 */
@Parcelize
sealed class OWConversationStyle(
    open val communityGuidelinesStyle: OWCommunityGuidelinesStyle,
    open val communityQuestionsStyle: OWCommunityQuestionsStyle,
    open val spacing: OWConversationSpacing,
    open val onlineCountStyle: OWOnlineCountStyle,
    open val commentsCountStyle: OWOnlineCountStyle,
) : Parcelable {

    @Parcelize
    data object Regular : OWConversationStyle(
        OWCommunityGuidelinesStyle.Regular,
        OWCommunityQuestionsStyle.Regular,
        OWConversationSpacing.Regular,
        OWOnlineCountStyle.Textual,
        OWOnlineCountStyle.Textual,
    )

    @Parcelize
    data object Compact : OWConversationStyle(
        OWCommunityGuidelinesStyle.Compact,
        OWCommunityQuestionsStyle.Compact,
        OWConversationSpacing.Compact,
        OWOnlineCountStyle.Textual,
        OWOnlineCountStyle.Textual,
    )

    /**
     * Every parameter has a default, so Custom() matches Regular's choices field for field. It is
     * still a separate data class and is not equal to the Regular object.
     */
    @Parcelize
    data class Custom(
        override val communityGuidelinesStyle: OWCommunityGuidelinesStyle = OWCommunityGuidelinesStyle.Regular,
        override val communityQuestionsStyle: OWCommunityQuestionsStyle = OWCommunityQuestionsStyle.Regular,
        override val spacing: OWConversationSpacing = OWConversationSpacing.Regular,
        override val onlineCountStyle: OWOnlineCountStyle = OWOnlineCountStyle.Textual,
        override val commentsCountStyle: OWOnlineCountStyle = OWOnlineCountStyle.Textual,
    ) : OWConversationStyle(communityGuidelinesStyle, communityQuestionsStyle, spacing, onlineCountStyle, commentsCountStyle)
}
