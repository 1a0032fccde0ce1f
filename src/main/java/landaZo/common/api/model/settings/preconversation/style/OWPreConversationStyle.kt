/*
 * Pre-conversation presets, each fixing a community guidelines style through the base constructor,
 * with Custom accepting any style.
 */
package landaZo.common.api.model.settings.preconversation.style

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import landaZo.common.api.model.settings.conversation.style.OWCommunityGuidelinesStyle

@Parcelize
sealed class OWPreConversationStyle(
    open val communityGuidelinesStyle: OWCommunityGuidelinesStyle,
) : Parcelable {

    @Parcelize
    data object Regular : OWPreConversationStyle(OWCommunityGuidelinesStyle.Regular)

    @Parcelize
    data object Compact : OWPreConversationStyle(OWCommunityGuidelinesStyle.Compact)

    /**
     * Both CTA presets pass None as the guidelines style.
     */
    @Parcelize
    data object CtaButtonOnly : OWPreConversationStyle(OWCommunityGuidelinesStyle.None)

    @Parcelize
    data object CtaWithSummary : OWPreConversationStyle(OWCommunityGuidelinesStyle.None)

    /**
     * Defaults to Regular guidelines, the same value the Regular preset uses.
     */
    @Parcelize
    data class Custom(
        override val communityGuidelinesStyle: OWCommunityGuidelinesStyle = OWCommunityGuidelinesStyle.Regular,
    ) : OWPreConversationStyle(communityGuidelinesStyle)
}
