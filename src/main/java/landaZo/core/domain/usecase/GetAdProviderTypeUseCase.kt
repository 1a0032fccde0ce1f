/*
 * Picks the ad provider type for a post by loading the config, pulling the web-ads flag and the
 * A/B test versions from it, and letting the A/B test repository choose.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.AbTestGroupRepository
import landaZo.core.domain.appenum.AdProviderType

internal class GetAdProviderTypeUseCase @Inject constructor(
    private val abTestGroupsRepository: AbTestGroupRepository,
    private val getConfigUseCase: GetConfigUseCase,
) {

    suspend fun execute(postId: String): AdProviderType {

        // A failed config load yields null data, so the flag falls back to false and the test set
        // to empty instead of aborting.
        val data = getConfigUseCase.getConfig(postId).let {
            when (it) {
                is LandaZoResponse.Success -> it.data
                is LandaZoResponse.Error -> null
            }
        }

        val isWebAdsEnabled = data?.mobileSdk?.isWebAdsEnabled ?: false

        val abTestValues = data?.abTestVersions?.abTestVersionsData ?: emptySet()

        return abTestGroupsRepository.getRelevantAbTestData(
            postId, isWebAdsEnabled, abTestValues
        )
    }
}
