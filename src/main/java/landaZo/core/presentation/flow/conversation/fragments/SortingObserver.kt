/*
 * Unpacks a pair made of the available sort options and the currently selected option, then hands
 * both, with the conversation binding, to the fragment's sorting setup.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Pair
import kotlin.Unit
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.databinding.LandazoCoreConversationBinding

internal class SortingObserver(
    private val fragment: ConversationFragment,
    private val binding: LandazoCoreConversationBinding
) : (Pair<List<OWConversationSortOption>, OWConversationSortOption>) -> Unit {
    override fun invoke(sortInfo: Pair<List<OWConversationSortOption>, OWConversationSortOption>) {
        // The first element is the full option list and the second is the selected option.
        val (options, current) = sortInfo
        fragment.setupSorting(
            binding,
            options,
            current
        )
    }
}
