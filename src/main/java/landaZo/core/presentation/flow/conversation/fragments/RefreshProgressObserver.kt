/*
 * Turns on the fragment's refresh progress indicator when an unhandled unit event arrives; this
 * class only passes true and never turns it off.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Unit
import landaZo.core.utils.LiveEvent

internal class RefreshProgressObserver(
    private val fragment: ConversationFragment
) : (LiveEvent<Unit>) -> Unit {
    override fun invoke(event: LiveEvent<Unit>) {
        event.contentIfNotHandled?.let {
            fragment.viewController.showRefreshProgress(true)
        }
    }
}
