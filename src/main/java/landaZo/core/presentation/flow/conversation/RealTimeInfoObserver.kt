/*
 * Pushes each real-time update into the fragment's real-time controller, if there is one. It then
 * fills in the counter text for the active mode: a blitz message count for BLITZ, and a typing
 * count for any other type.
 */
package landaZo.core.presentation.flow.conversation

import androidx.appcompat.widget.AppCompatTextView
import landaZo.core.R
import landaZo.core.domain.model.RealTimeInfo
import landaZo.core.view.typingview.RealTimeViewType

internal class RealTimeInfoObserver(private val conversationFragment: ConversationFragment) : (RealTimeInfo) -> Unit {
    override fun invoke(it: RealTimeInfo) {
        conversationFragment.realTimeController?.viewState = it
        if (it.realTimeType == RealTimeViewType.BLITZ) {
            // getQuantityString picks the plural form from blitzCounter and also formats it into
            // the text, so counts of 1 and 5 can get different wording.
            conversationFragment.requireView().findViewById<AppCompatTextView>(R.id.tvBlitz)
                    .text = conversationFragment.resources.getQuantityString(R.plurals.landazo_core_blitz_message_number,
                    it.blitzCounter, it.blitzCounter
            )
        } else {
            conversationFragment.requireView().findViewById<AppCompatTextView>(R.id.tvTypingCount)
                    .text = conversationFragment.getString(R.string.landazo_core_typing_now, it.typingCounter.toString())
        }
    }
}
