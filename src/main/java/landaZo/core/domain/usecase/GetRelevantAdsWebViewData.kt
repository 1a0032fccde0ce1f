/*
 * Picks the ads web view configuration for a post. It loads the post's config, asks the A/B test
 * repository which group applies given the config's test versions, and maps group letters A to D
 * onto the matching config entry.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AbTestGroupRepository
import landaZo.core.domain.model.config.AdsWebViewData

internal class GetRelevantAdsWebViewData @Inject constructor(
    private val abTestGroupRepository: AbTestGroupRepository,
    private val getConfigUseCase: GetConfigUseCase
) {
    suspend fun execute(postId: String): AdsWebViewData? =
        (getConfigUseCase.getConfig(postId) as? LandaZoResponse.Success)?.data?.let { configData ->
            val adsWebViewConfig = configData.mobileSdk?.adsWebViewConfig
            val abTestVersions = configData.abTestVersions?.abTestVersionsData ?: emptySet()
            // Any other group string, a failed config fetch, or a missing mobileSdk section yields
            // null; absent test versions are passed as an empty set.
            when (abTestGroupRepository.getRelevantAdsWebViewData(postId, abTestVersions)) {
                "A" -> adsWebViewConfig?.adsWebViewA
                "B" -> adsWebViewConfig?.adsWebViewB
                "C" -> adsWebViewConfig?.adsWebViewC
                "D" -> adsWebViewConfig?.adsWebViewD
                else -> null
            }
        }
}
