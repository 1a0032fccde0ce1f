/*
 * Looks up the label configuration for a set of comment labels through the fragment's view model,
 * passing the nullable result through unchanged.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels

internal class CommentLabelConfigProvider(private val conversationFragment: ConversationFragment) : (CommentLabels) -> CommentLabelConfig? {
    override fun invoke(it: CommentLabels): CommentLabelConfig? {
        return conversationFragment.viewModel.getCommentLabelConfigForCommentLabels(it)
    }
}
