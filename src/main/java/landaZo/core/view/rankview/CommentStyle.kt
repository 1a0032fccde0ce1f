/*
 * Bundles the vote, share-button and action-button settings that style a comment's actions into
 * one immutable object, with a shared default instance.
 */
package landaZo.core.view.rankview

import landaZo.common.api.model.customizations.CommentActionsButtonsColor
import landaZo.common.api.model.customizations.CommentActionsButtonsFont
import landaZo.core.data.remote.model.config.ShareButtonStyle
import landaZo.core.domain.model.config.VoteType
import landaZo.core.domain.model.config.VotesPosition

/**
 * Every property is a read-only val, so a different style means building a new instance.
 */
class CommentStyle(
    val voteType: VoteType,
    val votesPosition: VotesPosition,
    val disableVoteDown: Boolean,
    val disableVoteUp: Boolean,
    val shareButtonStyle: ShareButtonStyle,
    val commentActionButtonsColor: CommentActionsButtonsColor,
    val commentActionButtonsFont: CommentActionsButtonsFont
) {
    companion object {
        /**
         * Like-style voting with both vote directions enabled, an icon share button, and default
         * vote position, color and font.
         */
        val DEFAULT =
            CommentStyle(
                voteType = VoteType.LIKE,
                votesPosition = VotesPosition.DEFAULT,
                disableVoteDown = false,
                disableVoteUp = false,
                shareButtonStyle = ShareButtonStyle.ICON,
                commentActionButtonsColor = CommentActionsButtonsColor.DEFAULT,
                commentActionButtonsFont = CommentActionsButtonsFont.DEFAULT
            )
    }
}
