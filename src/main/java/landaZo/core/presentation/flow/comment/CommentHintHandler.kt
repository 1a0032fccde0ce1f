/*
 * Sets each received string as the comment text field's hint, replacing whatever hint was shown
 * before.
 */
package landaZo.core.presentation.flow.comment

internal class CommentHintHandler(private val fragment: CommentCreationFragment) : (String) -> Unit {
    override fun invoke(hint: String) {
        fragment.binding.commentInput.commentText.hint = hint
    }
}
