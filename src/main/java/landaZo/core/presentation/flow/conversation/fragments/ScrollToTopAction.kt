/*
 * Scrolls the conversation list back to the top, but only while the fragment's adMarkerEnabled
 * flag is set. It clears that flag first, so later calls do nothing until the flag is set again.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.Unit

internal class ScrollToTopAction(
    private val fragment: ConversationFragment
) : () -> Unit {
    override fun invoke() {
        if (fragment.adMarkerEnabled) {
            fragment.adMarkerEnabled = false
            // The cast requires the list to use a LinearLayoutManager; any other layout manager
            // throws here.
            val layoutManager = fragment.binding.landazoCoreList.layoutManager as LinearLayoutManager
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // Far from the top a smooth scroll would take too long, so jump instead.
            if (firstVisiblePosition > 30) {
                fragment.binding.landazoCoreList.scrollToPosition(0)
            } else {
                fragment.binding.landazoCoreList.smoothScrollToPosition(0)
            }
        }
    }
}
