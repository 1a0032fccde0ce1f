/*
 * Records in the ads repository that an interstitial was shown for the conversation of a given
 * post id.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.AdsRepository

internal class MarkAsShownInterstitialForConversation @Inject
constructor(
        private val adsRepository: AdsRepository
) {
    fun execute(postId: String) {
        adsRepository.saveConversationForShownInterstitial(postId)
    }
}
