/*
 * When invoked with no arguments, tells the view model that adding a mention failed.
 */
package landaZo.core.presentation.flow.comment

internal class MentionClickAction(
    private val fragment: CommentCreationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnAddMentionFailed)
    }
}
