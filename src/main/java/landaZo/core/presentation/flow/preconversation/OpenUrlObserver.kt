/*
 * Opens each URL it receives with openURL through the fragment's context, which must be attached
 * at that time.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.utils.openURL

internal class OpenUrlObserver(
    private val fragment: PreConversationFragment
) : Function1<String, Unit> {
  public override fun invoke(url: String) {
    fragment.requireContext().openURL(url)
  }
}
