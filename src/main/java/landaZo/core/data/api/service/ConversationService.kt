/*
 * Retrofit endpoints in which every call sends the post id in the x-post-id header. The result
 * types are bare bodies rather than Response wrappers, so a non-2xx status throws an HttpException
 * instead of returning.
 */
package landaZo.core.data.api.service

import landaZo.core.data.remote.model.requests.AsyncRequest
import landaZo.core.data.remote.model.requests.ConversationCountersRequest
import landaZo.core.data.remote.model.requests.ReadConversationRequest
import landaZo.core.data.remote.model.requests.RealtimeRequest
import landaZo.core.data.remote.model.responses.ConversationCountersResponse
import landaZo.core.data.remote.model.responses.ConversationFiltersTabMetadataResponse
import landaZo.core.data.remote.model.responses.ReadConversationResponse
import landaZo.core.data.remote.model.responses.RealtimeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** A conversation's pages, live data, counters and filter tabs. */
internal interface ConversationService {

    /**
     * The request body picks which part of the conversation to read, and the parsed page comes
     * back directly.
     */
    @POST("conversation/read")
    suspend fun readConversationAsync(
        @Header("x-post-id") postId: String,
        @Body listRequest: ReadConversationRequest
    ): ReadConversationResponse

    @POST("conversation/realtime/read")
    suspend fun readRealtimeDataAsync(
        @Header("x-post-id") postId: String,
        @Body realtimeRequest: RealtimeRequest
    ): RealtimeResponse

    /**
     * No return type is declared, so any reply body is ignored, and success means only that no
     * exception was thrown.
     */
    @POST("conversation/async")
    suspend fun async(
        @Header("x-post-id") postId: String,
        @Body asyncRequest: AsyncRequest
    )

    /**
     * Counters are fetched with a POST whose body carries the request, not through query
     * parameters.
     */
    @POST("conversation/count")
    suspend fun commentsCountersAsync(
        @Header("x-post-id") postId: String,
        @Body listRequest: ConversationCountersRequest
    ): ConversationCountersResponse

    /**
     * This is the only GET here: it sends no body, just the post id header.
     */
    @GET("conversation/filter-tabs")
    suspend fun conversationFilterTabsMetadataAsync(
        @Header("x-post-id") postId: String
    ): ConversationFiltersTabMetadataResponse
}
