package landaZo.core.utils

import landaZo.common.api.model.customizations.OWCommentActionsCustomizations
import landaZo.core.domain.model.config.Config
import landaZo.core.view.rankview.CommentStyle

/** Reads how comment actions (votes, share, buttons) look from the config and the host's choices. */
internal interface CommentStyleParser {
    fun parse(config: Config?, commentActions: OWCommentActionsCustomizations): CommentStyle
}
