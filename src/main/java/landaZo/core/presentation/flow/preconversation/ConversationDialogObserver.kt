/*
 * Shows an alert dialog for each dialog event, styled with the theme and font taken from the
 * fragment's owManager.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showAlertDialog

internal class ConversationDialogObserver(
    private val fragment: PreConversationFragment
) : Function1<LiveEvent<ConversationDialogData>, Unit> {
  public override fun invoke(event: LiveEvent<ConversationDialogData>) {
    // A null content result means no dialog is shown for this event.
    val dialogData: ConversationDialogData? = event.getContentIfNotHandled()
    if (dialogData != null) {
      // The theme id is resolved against the fragment's context, and the font style resource comes
      // from the UI customizations, so both must be available when the event arrives.
      fragment.requireActivity().showAlertDialog(
        dialogData,
        fragment.owManager.getTheme().getThemeId(fragment.requireContext()),
        fragment.owManager.ui.customizations.fontFamily.styleResId
      )
    }
  }
}
