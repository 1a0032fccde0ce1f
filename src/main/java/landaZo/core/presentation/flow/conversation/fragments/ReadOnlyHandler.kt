/*
 * Chooses the footer child according to the read-only flag and passes the same flag to the
 * conversation adapter.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.presentation.flow.model.ReadOnlyData

internal class ReadOnlyHandler(
    private val binding: LandazoCoreConversationBinding,
    private val fragment: ConversationFragment
) : Function1<ReadOnlyData, Unit> {
    override fun invoke(readOnlyData: ReadOnlyData) {
        if (readOnlyData.isReadOnly) {
            binding.landazoCoreFooter.displayedChild = 1
        } else {
            binding.landazoCoreFooter.displayedChild = 0
        }
        // The adapter receives the flag after the footer is switched, in both cases.
        fragment.conversationAdapter.setReadOnly(readOnlyData.isReadOnly)
    }
}
