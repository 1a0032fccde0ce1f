/*
 * Forwards each enabled flag unchanged to the fragment's post button toggle.
 */
package landaZo.core.presentation.flow.comment

internal class PostButtonStateHandler(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.togglePostButtonState(enabled)
    }
}
