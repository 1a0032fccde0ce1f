/*
 * Opens the shared menu with the event's string only when contentIfNotHandled returns a non-null
 * value; otherwise the call does nothing.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import landaZo.core.utils.LiveEvent
import landaZo.core.utils.showSharedMenu

internal class SharedMenuHandler(
    private val context: Activity
) : Function1<LiveEvent<String>, Unit> {
    override fun invoke(event: LiveEvent<String>) {
        event.contentIfNotHandled?.let {
            context.showSharedMenu(it)
        }
    }
}
