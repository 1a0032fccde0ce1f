/*
 * Opens each URL it receives in a Chrome custom tab through the fragment's context, so the
 * fragment must be attached when it is invoked.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.utils.openChromeCustomTab

internal class ChromeTabObserver(
    private val fragment: PreConversationFragment
) : Function1<String, Unit> {
  public override fun invoke(url: String) {
    fragment.requireContext().openChromeCustomTab(url)
  }
}
