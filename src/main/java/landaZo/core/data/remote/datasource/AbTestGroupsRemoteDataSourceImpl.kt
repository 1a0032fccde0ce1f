/*
 * Fetches the A/B test groups for a post and maps them to domain objects. A successful fetch is
 * wrapped in Success, and any exception thrown by the call, await or mapping is handed to
 * debugHandlingException.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.core.data.api.service.AdService
import landaZo.core.data.remote.AdRemoteMapper
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.ads.AbTestGroupContract
import landaZo.core.domain.model.AbTestData

internal class AbTestGroupsRemoteDataSourceImpl @Inject constructor(
    private val adService: AdService
) : AbTestGroupContract.Remote {

    override suspend fun getAbTestGroupData(postId: String): LandaZoResponse<List<AbTestData>> {
        return try {
            val abTestsGroups = adService.getAbTestGroups(postId)
                .await()
                .let { remoteList ->
                    AdRemoteMapper.AbDataMapper.toDomain(remoteList)
                }
            LandaZoResponse.Success(abTestsGroups)
        } catch (e: Exception) {
            // The value that debugHandlingException returns becomes this method's result.
            debugHandlingException(e)
        }
    }
}
