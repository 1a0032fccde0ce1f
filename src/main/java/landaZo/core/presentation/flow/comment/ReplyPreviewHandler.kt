/*
 * Writes non-null text into the reply preview; a null leaves the previous preview text in place.
 */
package landaZo.core.presentation.flow.comment

internal class ReplyPreviewHandler(private val fragment: CommentCreationFragment) : (String?) -> Unit {
    override fun invoke(text: String?) {
        if (text != null) {
            fragment.binding.replyPreview.setText(text)
        }
    }
}
