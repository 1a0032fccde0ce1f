package landaZo.core.presentation.flow.conversation.viewholders

import landaZo.core.databinding.LandazoCoreItemCommentImageBinding

/** A comment row that shows an image or animation. */
internal interface ImageContentHolder {
    val imageContentLayout: LandazoCoreItemCommentImageBinding
}
