package landaZo.core.presentation.flow.preconversation

import android.content.Context
import androidx.fragment.app.FragmentActivity
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.domain.model.ConversationDialogData
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.getTheme
import landaZo.core.utils.getThemeId
import landaZo.core.utils.showAlertDialog

internal class ConversationDialogObserver(
    private val fragment: PreConversationFragment
) : Function1<LiveEvent<ConversationDialogData>, Unit> {
  public override fun invoke(event: LiveEvent<ConversationDialogData>) {
    // A null result means there is nothing to show, and no dialog is opened.
    val dialogData: ConversationDialogData? = event.getContentIfNotHandled()
    if (dialogData != null) {
      val activity: FragmentActivity = fragment.requireActivity()
      val theme: OWThemeStyleEnforcement = fragment.owManager.getTheme()
      val view: Context = fragment.requireContext()
      // The theme id is resolved against the context, and the font style comes from the UI
      // customizations.
      activity.showAlertDialog(dialogData, theme.getThemeId(view), fragment.owManager.ui.customizations.fontFamily.styleResId)
    }
  }
}
