/*
 * Hides the conversation data container whenever it is invoked; the Unit argument carries no data
 * and only signals when to hide.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import landaZo.core.R

internal class ConversationContainerHider(private val conversationFragment: ConversationFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        conversationFragment.requireView().findViewById<CoordinatorLayout>(R.id.crdConvDataContainer).visibility = View.GONE
    }
}
