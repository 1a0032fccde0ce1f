/*
 * Calls the conversation service for a post and maps each awaited reply to domain types through
 * RemoteMapper. Only conversationCounters wraps its outcome in a LandaZoResponse. The other calls
 * let any exception from the awaited request reach the caller.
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
import landaZo.core.data.remote.datasource.ConversationRemoteDataSource
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.RealtimeData

/**
 * fetches conversation data and counters for given ids from server.
 */
internal class ConversationRemoteDataSourceImpl @Inject constructor(private val conversationService: ConversationService) :
    ConversationRemoteDataSource {

    /**
     * The request is forwarded unchanged, and the awaited reply is mapped to a Conversation.
     */
    override suspend fun readConversation(
        postId: String,
        readConversationRequest: ReadConversationRequest
    ): Conversation =
        RemoteMapper.ConversationMapper.toDomain(
            conversationService.readConversationAsync(
                postId,
                readConversationRequest
            ).await()
        )

    /**
     * Only the conversation id and timestamp go into the request. The mapper uses myUserId,
     * together with the conversation id, to build the RealtimeData.
     */
    override suspend fun readRealtimeData(
        postId: String,
        conversationId: String,
        timestamp: Long,
        myUserId: String
    ): RealtimeData =
        RemoteMapper.RealtimeMapper.toDomain(
            conversationService.readRealtimeDataAsync(
                postId,
                RealtimeRequest(
                    conversationId,
                    timestamp = timestamp
                )
            ).await(),
            conversationId,
            myUserId
        )

    /**
     * Waits for the request to finish and drops its reply, so a caller learns of failure only
     * through a thrown exception.
     */
    override suspend fun async(postId: String, asyncRequest: AsyncRequest) {
        conversationService.async(postId, asyncRequest).await()
    }

    /**
     * The counts map from the reply is passed through unmapped, and the id list is sent as given,
     * even when empty.
     */
    override suspend fun conversationCounters(
        postId: String,
        conversationIds: List<String>
    ): LandaZoResponse<Map<String, ConversationCounters>> = try {
        LandaZoResponse.Success(
            conversationService.commentsCountersAsync(
                postId, ConversationCountersRequest(conversationIds)
            ).await().counts
        )
    } catch (ex: Exception) {
        // Any Exception, whether from the request or from reading the counts, becomes an Error
        // instead of propagating.
        LandaZoResponse.Error(ex)
    }
}
