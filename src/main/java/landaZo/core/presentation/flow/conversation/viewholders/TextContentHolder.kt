package landaZo.core.presentation.flow.conversation.viewholders

import landaZo.core.databinding.LandazoCoreItemCommentTextBinding

/** A comment row that shows the comment's text. */
internal interface TextContentHolder {
    val textContentLayout: LandazoCoreItemCommentTextBinding
}
