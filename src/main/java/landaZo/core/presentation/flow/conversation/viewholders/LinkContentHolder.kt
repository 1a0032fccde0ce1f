package landaZo.core.presentation.flow.conversation.viewholders

import landaZo.core.databinding.LandazoCoreItemPreviewLinkBinding

/** A comment row that shows a link preview. */
internal interface LinkContentHolder {
    val linkContentLayout: LandazoCoreItemPreviewLinkBinding
}
