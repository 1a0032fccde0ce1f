/*
 * Copies each emitted integer into the fragment's pendingScrollPosition, replacing any earlier
 * value.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.lifecycle.Observer

internal class CommentCountObserver(private val fragment: ConversationFragment) :
    Observer<Int> {
    override fun onChanged(it: Int) {
        fragment.pendingScrollPosition = it
    }
}
