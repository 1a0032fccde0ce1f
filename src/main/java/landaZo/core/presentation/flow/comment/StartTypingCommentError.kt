/*
 * Forwards a typing-task error and its reschedule function to the view model's typingError.
 */
package landaZo.core.presentation.flow.comment

import java.util.concurrent.Future

internal class StartTypingCommentError(
    private val vm: CommentCreationVM
) : (Throwable, (Long) -> Future<*>?) -> Unit {

    override fun invoke(error: Throwable, nextSchedule: (Long) -> Future<*>?) {
        vm.typingError(error, nextSchedule)
    }
}
