/*
 * Writes each received comments-count string into the fragment's comments-count text view as it
 * is.
 */
package landaZo.core.presentation.flow.conversation

import android.widget.TextView
import landaZo.core.R

internal class CommentsCountObserver(private val conversationFragment: ConversationFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        conversationFragment.requireView().findViewById<TextView>(R.id.tvCommentsCount).text = it
    }
}
