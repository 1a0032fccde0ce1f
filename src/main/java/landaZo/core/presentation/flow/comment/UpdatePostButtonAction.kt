/*
 * A no-argument callback that only reruns the fragment's post button update.
 */
package landaZo.core.presentation.flow.comment

internal class UpdatePostButtonAction(
    private val fragment: CommentCreationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.updatePostButtonState()
    }
}
