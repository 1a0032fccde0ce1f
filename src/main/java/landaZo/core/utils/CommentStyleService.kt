/*
 * Builds a CommentStyle field by field. Each config value falls back on its own whenever any link
 * in its chain is null.
 */
package landaZo.core.utils

import landaZo.common.api.model.customizations.OWCommentActionsCustomizations
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.model.config.VotesPosition
import landaZo.core.view.rankview.CommentStyle

/** Without a config the defaults stand; the host's button colour and font always apply. */
internal class CommentStyleService : CommentStyleParser {
    override fun parse(config: Config?, commentActions: OWCommentActionsCustomizations): CommentStyle {
        val default = CommentStyle.DEFAULT
        // For example, a config whose shared part is null still takes disableVoteDown from
        // conversationConfig, while voteType falls back to CommentStyle.DEFAULT. votesPosition
        // falls back to VotesPosition.DEFAULT instead.
        return CommentStyle(
            voteType = config?.shared?.voteType ?: default.voteType,
            votesPosition = config?.shared?.votesPosition ?: VotesPosition.DEFAULT,
            disableVoteDown = config?.conversationConfig?.disableVoteDown ?: default.disableVoteDown,
            disableVoteUp = config?.conversationConfig?.disableVoteUp ?: default.disableVoteUp,
            shareButtonStyle = config?.mobileSdk?.shareButtonStyle ?: default.shareButtonStyle,
            commentActionButtonsColor = commentActions.commentActionsButtonsColor,
            commentActionButtonsFont = commentActions.commentActionsButtonsFont,
        )
    }
}
