/*
 * Restarts the periodic typing task with send, result and error callbacks bound to this view
 * model.
 */
package landaZo.core.presentation.flow.comment

import java.util.concurrent.TimeUnit
import landaZo.core.domain.PeriodicTask

internal suspend fun CommentCreationVM.startTypingCommentCoroutine() {
    // Cancelling first stops a previous task from also sending.
    typingTask?.cancel()
    typingTask = PeriodicTask(
        0L,
        typingDelaySeconds,
        TimeUnit.SECONDS
    )
    typingTask?.start(
        StartTypingCommentSendTyping(this),
        StartTypingCommentReceived(this),
        StartTypingCommentError(this)
    )
}
