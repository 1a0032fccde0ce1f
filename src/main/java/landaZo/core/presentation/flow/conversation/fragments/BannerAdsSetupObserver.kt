package landaZo.core.presentation.flow.conversation.fragments

/**
 * Observer that asks the view model to set up the current banner ads.
 */
internal class BannerAdsSetupObserver(
    private val fragment: ConversationFragment
) : (Unit) -> Unit {

    override fun invoke(signal: Unit) {
        // The Unit value is ignored; each signal passes the same fixed arguments.
        fragment.viewModel.inputs.setupCurrentBannerAds(
            true,
            false
        )
    }
}
