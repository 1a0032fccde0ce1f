/*
 * Returns the view model's current voting data each time it is invoked.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.view.rankview.VotingData

internal class VotingDataProvider(private val conversationFragment: ConversationFragment) : () -> VotingData {
    override fun invoke(): VotingData {
        return conversationFragment.viewModel.votingData
    }
}
