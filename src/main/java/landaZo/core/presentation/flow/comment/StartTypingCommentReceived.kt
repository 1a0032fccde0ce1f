/*
 * Forwards each completed typing call, with the function for scheduling the next run, to
 * onTypingCommentReceived.
 */
package landaZo.core.presentation.flow.comment

import java.util.concurrent.Future

internal class StartTypingCommentReceived(
    private val vm: CommentCreationVM
) : (Unit, (Long) -> Future<*>?) -> Unit {

    override fun invoke(result: Unit, nextSchedule: (Long) -> Future<*>?) {
        vm.onTypingCommentReceived(result, nextSchedule)
    }
}
