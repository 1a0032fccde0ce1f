/*
 * Returns the view model's disable-online-dot flag, treating a live data value that is not yet set
 * as false.
 */
package landaZo.core.presentation.flow.conversation

internal class OnlineDotIndicatorProvider(private val conversationFragment: ConversationFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return conversationFragment.viewModel.disableOnlineDotIndicatorLiveData.value ?: false
    }
}
