/*
 * Turns each clicked conversation filter tab into an OnFilterTabClicked UI event for the
 * fragment's view model inputs.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.appenum.Tab

internal class FilterTabClickObserver(
    private val fragment: PreConversationFragment
) : suspend (Tab.ConversationFilter) -> Unit {
    override suspend fun invoke(filter: Tab.ConversationFilter) {
        // requireContext throws if the fragment is not attached when the click arrives.
        fragment.viewModel.inputs.onUIEvent(
            PreConversationUIEvent.OnFilterTabClicked(fragment.requireContext(), filter)
        )
    }
}
