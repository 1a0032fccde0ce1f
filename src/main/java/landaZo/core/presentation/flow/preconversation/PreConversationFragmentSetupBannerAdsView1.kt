package landaZo.core.presentation.flow.preconversation

internal class `PreConversationFragmentSetupBannerAdsView$1`(
    private val onLoaded: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Forwards each call to onLoaded with no extra logic or result.
        onLoaded()
    }
}
