/*
 * A no-argument callback that sets the conversation adapter's showFullConvAd flag before it runs
 * the supplied onLoaded action.
 */
package landaZo.core.presentation.flow.conversation.fragments

internal class BannerAdLoadedHandler(
    private val fragment: ConversationFragment,
    private val onLoaded: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        fragment.conversationAdapter.showFullConvAd = true
        onLoaded()
    }
}
