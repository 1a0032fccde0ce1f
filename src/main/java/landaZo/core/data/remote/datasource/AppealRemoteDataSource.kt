/*
 * Passes appeal calls straight through to AppealService and hands back Retrofit's raw Response, so
 * callers must check isSuccessful and read the body themselves.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import retrofit2.Response
import landaZo.core.data.api.service.AppealService
import landaZo.core.data.remote.model.requests.AppealRequest
import landaZo.core.data.remote.model.responses.AppealOptionsResponse
import landaZo.core.data.remote.model.responses.EligibleToAppealResponse

internal class AppealRemoteDataSource @Inject constructor(private val appealService: AppealService) {

    /**
     * Nothing is caught here: network or conversion exceptions propagate, while HTTP error
     * statuses arrive as an unsuccessful Response.
     */
    suspend fun getAppealOptions(postId: String): Response<AppealOptionsResponse> {
        return appealService.getAppealOptions(postId)
    }

    /**
     * messageId selects the message whose appeal eligibility is checked.
     */
    suspend fun isEligibleToAppeal(postId: String, messageId: String): Response<EligibleToAppealResponse> {
        return appealService.isEligibleToAppeal(postId, messageId)
    }

    suspend fun postCommentAppeal(postId: String, appealRequest: AppealRequest):
            Response<Unit> {
        return appealService.postCommentAppeal(postId, appealRequest)
    }
}
