package landaZo.core.presentation.flow.comment

/**
 * Called when the comment label selection changes; refreshes the post button state and passes
 * the selected label ids to the view model.
 */
internal class CommentCreationLabelsCountChangedListener
    (private val activity: CommentCreationActivity) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        activity.updatePostButtonState()
        // All selected label ids are read back from the activity, not just the one that changed.
        activity.viewModel.setCommentLabels(activity.getSelectedLabelIds())
    }
}
