/*
 * Puts the description, parsed as an HTML span, into the subheader label. The reply preview shows
 * the same span only when the fragment's args carry reply-comment info; otherwise the preview is
 * gone.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.gone
import landaZo.core.utils.toHtmlSpan
import landaZo.core.utils.visible

// add context description
private class DescriptionObserver(private val fragment: CommentCreationFragment) : (String) -> Unit {

    override operator fun invoke(description: String) {
        fragment.binding.subheader.tvLabel.text = description.toHtmlSpan()
        if (fragment.args.replyCommentInfo != null) {
            fragment.binding.replyPreview.text = description.toHtmlSpan()
            fragment.binding.replyPreview.visible()
        } else {
            fragment.binding.replyPreview.gone()
        }
    }

}
