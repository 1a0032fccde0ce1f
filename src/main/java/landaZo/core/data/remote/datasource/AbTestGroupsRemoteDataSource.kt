/*
 * Fetches the A/B test group data for a post from the ad service and maps it to domain objects,
 * wrapping the outcome in a LandaZoResponse.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.core.data.api.service.AdService
import landaZo.core.data.remote.AdRemoteMapper
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.LandaZoBaseDataSource
import landaZo.core.domain.model.AbTestData

internal class AbTestGroupsRemoteDataSource @Inject constructor(
        private val adService: AdService
) : LandaZoBaseDataSource {

    suspend fun getAbTestGroupData(postId: String): LandaZoResponse<List<AbTestData>> {
        return try {
            // Both the service call and the mapping run inside the try, so a failure in either
            // ends up in the catch below.
            LandaZoResponse.Success(AdRemoteMapper.AbDataMapper.toDomain(adService.getAbTestGroupsAsync(postId)))
        } catch (exception: Exception) {
            debugHandlingException(exception)
        }
    }

}
