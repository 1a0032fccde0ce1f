/*
 * Shows alert dialogs from one-shot events.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showAlertDialog

internal class CommentCreationDialogObserver
    (private val activity: CommentCreationActivity) : Function1<LiveEvent<ConversationDialogData>, Unit> {
    override fun invoke(event: LiveEvent<ConversationDialogData>) {
        // A dialog appears only when getContentIfNotHandled returns content, and a null result
        // shows nothing. The dialog's theme id comes from the activity's theme params.
        event.getContentIfNotHandled()?.let {
            activity.showAlertDialog(it, activity.themeParams.getThemeId(activity))
        }
    }
}
