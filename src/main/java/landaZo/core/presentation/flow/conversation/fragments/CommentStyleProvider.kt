/*
 * Supplies the comment style on demand by reading the view model output at each call instead of
 * caching it.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.view.rankview.CommentStyle

internal class CommentStyleProvider(
    private val fragment: ConversationFragment
) : () -> CommentStyle {
    override fun invoke(): CommentStyle {
        return fragment.viewModel.outputs.commentStyle
    }
}
