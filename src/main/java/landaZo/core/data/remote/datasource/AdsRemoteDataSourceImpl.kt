/*
 * Requests the ad configuration for a post, sending the current weekday name and hour in the
 * request body. A successful HTTP response is mapped to a domain AdConfig. A non-success status
 * becomes an Error carrying the code, message and error body, and thrown exceptions go to
 * debugHandlingException.
 */
package landaZo.core.data.remote.datasource

import java.util.Calendar
import javax.inject.Inject
import landaZo.common.exceptions.SPServerErrorException
import landaZo.core.data.api.service.AdService
import landaZo.core.data.remote.AdRemoteMapper
import landaZo.core.data.remote.model.AdConfigRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.remote.datasource.AdsRemoteDataSource
import landaZo.core.domain.model.AdConfig

internal class AdsRemoteDataSourceImpl @Inject constructor(
    private val adService: AdService
) : AdsRemoteDataSource {

    /**
     * The order must stay Sunday first, matching Calendar numbering once one is subtracted.
     */
    private val weekDays = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")

    override suspend fun getAdConfigData(postId: String): LandaZoResponse<AdConfig> {
        try {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Tuesday gives 3 - 1 = 2,
            // which is "tuesday".
            val currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
            // HOUR_OF_DAY is in 0 to 23, so 3 pm is sent as 15.
            val response = adService.getAdsConfig(
                postId,
                AdConfigRequest(
                    weekDays[currentDay],
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                )
            ).await()
            // A null body on a success status makes the !! throw, and the catch below handles it.
            return if (response.isSuccessful) {
                LandaZoResponse.Success(
                    AdRemoteMapper.AdConfigMapper.toDomain(response.body()!!)
                )
            } else {
                LandaZoResponse.Error(
                    SPServerErrorException(
                        response.code(),
                        response.message(),
                        response.errorBody()
                    )
                )
            }
        } catch (e: Exception) {
            // Catches exceptions from the call, the await and the mapping alike.
            return debugHandlingException(e)
        }
    }
}
