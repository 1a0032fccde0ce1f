/*
 * Requests the ad configuration for a post, sending the device's current weekday name and hour so
 * the server can answer for that moment, and maps a successful body to the domain AdConfig.
 */
package landaZo.core.data.remote.datasource

import java.util.Calendar
import javax.inject.Inject
import landaZo.common.internal.exceptions.SPServerErrorException
import landaZo.core.data.api.service.AdService
import landaZo.core.data.remote.AdRemoteMapper
import landaZo.core.data.remote.model.AdConfigRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.source.LandaZoBaseDataSource
import landaZo.core.domain.model.AdConfig

internal class AdsRemoteDataSource @Inject constructor(
        private val adService: AdService
) : LandaZoBaseDataSource {

    /**
     * Ordered to match Calendar.DAY_OF_WEEK: index 0 is Sunday, so a Tuesday (value 3) reads index
     * 2, "tuesday".
     */
    private val weekdays = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")

    suspend fun getAdConfigData(postId: String): LandaZoResponse<AdConfig> {
        return try {
            // DAY_OF_WEEK is 1-based, starting with Sunday
            val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            // HOUR_OF_DAY runs 0 to 23 in the default time zone, so 2:30 pm sends 14.
            val reqObj = AdConfigRequest(weekdays[dayOfWeek - 1], Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
            val resp = adService.getAdsConfigAsync(postId, reqObj)
            if (resp.isSuccessful) {
                LandaZoResponse.Success(AdRemoteMapper.AdConfigMapper.toDomain(resp.body()!!))
            } else {
                // A non-2xx reply becomes an Error carrying the status code, message and error
                // body instead of going through the catch.
                LandaZoResponse.Error(SPServerErrorException(resp.code(), resp.message(), resp.errorBody()))
            }
        } catch (exception: Exception) {
            debugHandlingException(exception)
        }
    }
}
