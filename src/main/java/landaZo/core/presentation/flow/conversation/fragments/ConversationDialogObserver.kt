/*
 * Displays an alert dialog on the activity for each conversation dialog event not yet handled,
 * styling its text with the font family style resource from the fragment's UI customizations.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import kotlin.Unit
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showAlertDialog

internal class ConversationDialogObserver(
    private val context: Activity,
    private val fragment: ConversationFragment
) : (LiveEvent<ConversationDialogData>) -> Unit {
    override fun invoke(event: LiveEvent<ConversationDialogData>) {
        event.contentIfNotHandled?.let { data ->
            context.showAlertDialog(
                data,
                fontFamily = fragment.owManager.ui.customizations.fontFamily.styleResId
            )
        }
    }
}
