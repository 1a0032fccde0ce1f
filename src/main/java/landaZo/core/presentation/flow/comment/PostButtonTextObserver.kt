/*
 * Copies each string it receives onto the post button's label as it arrives.
 */
package landaZo.core.presentation.flow.comment

internal class PostButtonTextObserver(
    private val fragment: CommentCreationFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.binding.actionItems.btnPost.text = text
    }
}
