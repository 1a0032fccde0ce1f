/*
 * Forwards conversation calls for a post to the injected service and turns the responses into
 * domain values. Counters and filter tabs wrap either the mapped body or the caught exception in a
 * result that callers branch on. Reading a conversation and reading realtime data pass the
 * response to RemoteMapper mappers, together with values taken from the request. Calls share no
 * state and need no fixed order.
 */
package landaZo.core.data.remote.datasource

import javax.inject.Inject
import landaZo.common.api.model.ConversationCounters
import landaZo.core.data.api.service.ConversationService
import landaZo.core.data.remote.RemoteMapper
import landaZo.core.data.remote.model.requests.AsyncRequest
import landaZo.core.data.remote.model.requests.ConversationCountersRequest
import landaZo.core.data.remote.model.requests.ReadConversationRequest
import landaZo.core.data.remote.model.requests.RealtimeRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.RealtimeData

/**
 * Wraps ConversationService calls. Counters and tab metadata return LandaZoResponse, while the
 * other calls let service exceptions reach the caller.
 */
internal class ConversationRemoteDataSource @Inject constructor(
    private val conversationService: ConversationService
) {

    /**
     * Returns nothing, so a caller can detect failure only through a thrown exception.
     */
    suspend fun async(postId: String, asyncRequest: AsyncRequest) {
        conversationService.async(postId, asyncRequest)
    }

    suspend fun conversationCounters(
        postId: String,
        postIds: List<String>
    ): LandaZoResponse<Map<String, ConversationCounters>> =
        try {
            val request = ConversationCountersRequest(postIds = postIds)
            val response = conversationService.commentsCountersAsync(postId = postId, listRequest = request)
            // Only the counts map from the response is kept.
            LandaZoResponse.Success(response.counts)
        } catch (ex: Exception) {
            LandaZoResponse.Error(ex)
        }

    suspend fun conversationFilterTabsMetadata(postId: String): LandaZoResponse<List<Tab>> =
        try {
            val response = conversationService.conversationFilterTabsMetadataAsync(
                postId = postId
            )
            LandaZoResponse.Success(response.tabs.map { with(RemoteMapper) { it.toDomain() } })
        } catch (ex: Exception) {
            LandaZoResponse.Error(ex)
        }

    suspend fun readConversation(
        postId: String,
        readConversationRequest: ReadConversationRequest
    ): Conversation {
        val response = conversationService.readConversationAsync(
            postId = postId,
            listRequest = readConversationRequest
        )
        // The tabId comes from the request, so the mapped Conversation is tied to the tab that was
        // asked for.
        return RemoteMapper.ConversationMapper.toDomain(
            response = response,
            tabId = readConversationRequest.tabId
        )
    }

    suspend fun readRealtimeData(
        postId: String,
        conversationId: String,
        timestamp: Long,
        myUserId: String
    ): RealtimeData {
        // The timestamp is sent as the request's time field. The myUserId value is not sent and is
        // used only in mapping.
        val response = conversationService.readRealtimeDataAsync(
            postId,
            RealtimeRequest(conversationId, time = timestamp)
        )
        return RemoteMapper.RealtimeMapper.toDomain(response, conversationId, myUserId)
    }
}
