/*
 * The repeating action: each run calls the view model's sendTypingComment.
 */
package landaZo.core.presentation.flow.comment

internal class StartTypingCommentSendTyping(
    private val vm: CommentCreationVM
) : () -> Unit {

    override fun invoke() {
        vm.sendTypingComment()
    }
}
