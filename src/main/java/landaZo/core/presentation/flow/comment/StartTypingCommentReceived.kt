package landaZo.core.presentation.flow.comment

import java.util.concurrent.Future

internal class StartTypingCommentReceived(
    private val vm: CommentCreationVM
) : (Unit, (Long) -> Future<*>?) -> Unit {

    /**
     * Hands the result and the (Long) -> Future function to the view model unchanged.
     */
    override fun invoke(p0: Unit, p1: (Long) -> Future<*>?) {
        vm.onTypingCommentReceived(p0, p1)
    }
}
