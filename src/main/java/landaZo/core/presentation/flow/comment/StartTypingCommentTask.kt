/*
 * Replaces the periodic typing task, cancelling the previous one first, then starts a new task
 * that fires at once and then every typingPeriod seconds.
 */
package landaZo.core.presentation.flow.comment

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import landaZo.core.domain.PeriodicTask

internal fun CommentCreationViewModel.startTypingCommentTask() {
    typingTask?.cancel()
    typingTask = PeriodicTask(0L, typingPeriod, TimeUnit.SECONDS)
    // runBlocking lets the plain task callback run the suspend send, blocking the task's thread
    // until the send completes.
    typingTask?.start(
        { runBlocking { sendTypingComment() } },
        this::onTypingCommentReceived,
        this::typingError
    )
}
