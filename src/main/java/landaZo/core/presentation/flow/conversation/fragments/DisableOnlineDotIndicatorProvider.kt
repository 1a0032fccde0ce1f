/*
 * Reports, on each call, whether the view model says the online dot indicator should be disabled.
 */
package landaZo.core.presentation.flow.conversation.fragments

internal class DisableOnlineDotIndicatorProvider(
    private val fragment: ConversationFragment
) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.viewModel.outputs.disableOnlineDotIndicator
    }
}
