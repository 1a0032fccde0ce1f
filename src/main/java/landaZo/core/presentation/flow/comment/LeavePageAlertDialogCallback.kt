/*
 * Callback that posts the leave-page alert event, caches the given comment text on the view model,
 * then posts the leave-screen event, in that order.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.LiveEvent

internal class LeavePageAlertDialogCallback(
    private val model: CommentCreationViewModel,
    private val commentText: String
) : () -> Unit {
    override fun invoke() {
        model.leavePageAlertLiveEvent.postValue(LiveEvent(Unit))
        model.updateCachedCommentValue(commentText)
        model.leaveScreenLiveEvent.postValue(LiveEvent(Unit))
    }
}
