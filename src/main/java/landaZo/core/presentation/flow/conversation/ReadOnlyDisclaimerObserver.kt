/*
 * Shows the read-only disclaimer when the conversation is read-only and removes it otherwise.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import landaZo.core.R

internal class ReadOnlyDisclaimerObserver(private val conversationFragment: ConversationFragment) : (Boolean) -> Unit {
    override fun invoke(isReadOnly: Boolean) {
        // GONE rather than INVISIBLE, so the hidden disclaimer takes no space in the layout.
        conversationFragment.requireView().findViewById<ConstraintLayout>(R.id.landazo_core_read_only_disclaimer).visibility =
                (if (isReadOnly) {
                    View.VISIBLE
                } else {
                    View.GONE
                })
    }
}
