/*
 * Each Unit emission makes the view model rerun setupCurrentBannerAds with the arguments true and
 * false.
 */
package landaZo.core.presentation.flow.conversation

internal class BannerAdsRefreshObserver(private val fragment: ConversationFragment) :
    (Unit) -> Unit {
    override fun invoke(it: Unit) {
        fragment.viewModel.setupCurrentBannerAds(true, false)
    }
}
