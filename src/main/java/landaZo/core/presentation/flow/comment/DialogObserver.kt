/*
 * Shows one alert dialog for each dialog event. The dialog is styled with the theme id resolved
 * from the manager's theme and with the font family style resource from the UI customizations.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.getThemeId
import landaZo.core.utils.getTheme
import landaZo.core.utils.showAlertDialog

// dialog data
private class DialogObserver(private val fragment: CommentCreationFragment) : (LiveEvent<ConversationDialogData>) -> Unit {

    override operator fun invoke(liveEvent: LiveEvent<ConversationDialogData>) {
        // Only a non-null result from getContentIfNotHandled opens a dialog.
        liveEvent.getContentIfNotHandled()?.let {
            fragment.requireContext().showAlertDialog(
                it,
                fragment.owManager.getTheme().getThemeId(
                    fragment.requireContext()
                ),
                fragment.owManager.ui.customizations.fontFamily.styleResId
            )
        }
    }

}
