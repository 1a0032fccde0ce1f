/*
 * Looks up the label configuration for a set of comment labels by delegating to the view model
 * outputs; the result may be null.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels

internal class CommentLabelConfigProvider(
    private val fragment: ConversationFragment
) : (CommentLabels) -> CommentLabelConfig? {
    override fun invoke(labels: CommentLabels): CommentLabelConfig? =
        fragment.viewModel.outputs.getCommentLabelConfigForCommentLabels(labels)
}
