/*
 * Opens the string carried by each event in a Chrome custom tab, only when contentIfNotHandled
 * returns a value.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.utils.LiveEvent
import landaZo.core.utils.openChromeCustomTab

internal class ChromeTabObserver(private val fragment: ConversationFragment) :
    (LiveEvent<String>) -> Unit {
    override fun invoke(event: LiveEvent<String>) {
        event.contentIfNotHandled?.let {
            fragment.requireContext().openChromeCustomTab(it)
        }
    }
}
