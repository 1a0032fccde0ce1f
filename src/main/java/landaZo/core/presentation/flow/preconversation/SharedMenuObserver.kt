/*
 * Opens the share menu with the text carried by each event. The text is taken with
 * getContentIfNotHandled, and a null result means no menu is shown.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showSharedMenu

internal class SharedMenuObserver(
    private val fragment: PreConversationFragment
) : Function1<LiveEvent<String>, Unit> {
  public override fun invoke(event: LiveEvent<String>) {
    val shareText: String? = event.getContentIfNotHandled()
    if (shareText != null) {
      fragment.requireActivity().showSharedMenu(shareText)
    }
  }
}
