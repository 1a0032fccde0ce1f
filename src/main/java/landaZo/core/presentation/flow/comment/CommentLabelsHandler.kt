/*
 * Builds the comment labels UI from a new labels config, then applies the view model's current
 * label selection to it.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.CommentLabelsConfig

internal class CommentLabelsHandler(private val fragment: CommentCreationFragment) : (CommentLabelsConfig) -> Unit {
    override fun invoke(labelsConfig: CommentLabelsConfig) {
        with(fragment) {
            setupCommentLabelsUi(labelsConfig)
            // When the view model holds no labels, this step is skipped and no selection is
            // applied.
            viewModel.outputs.commentLabels?.let {
                binding.commentLabels.setSelectedLabels(it)
            }
        }
    }
}
