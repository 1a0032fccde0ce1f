/*
 * Passes conversation calls straight to the remote data source: async requests, counters for
 * several posts, filter tabs, reading a conversation and reading realtime data. The counters and
 * tabs calls return the data source's LandaZoResponse untouched. async returns nothing, and the
 * two read calls return plain domain objects.
 */
package landaZo.core.data.repository

import javax.inject.Inject
import landaZo.common.api.model.ConversationCounters
import landaZo.core.data.remote.datasource.ConversationRemoteDataSource
import landaZo.core.data.remote.model.requests.AsyncRequest
import landaZo.core.data.remote.model.requests.ReadConversationRequest
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.appenum.Tab
import landaZo.core.domain.model.Conversation
import landaZo.core.domain.model.RealtimeData

internal class ConversationRepository
@Inject
constructor(
    val conversationRemoteDataSource: ConversationRemoteDataSource,
) {
    suspend fun async(
        postId: String,
        asyncRequest: AsyncRequest,
    ) {
        // Callers get no result back. The call only suspends until the data source finishes, and
        // anything the data source throws propagates to the caller.
        conversationRemoteDataSource.async(postId, asyncRequest)
    }

    suspend fun conversationCounters(
        postId: String,
        postIds: List<String>,
    ): LandaZoResponse<Map<String, ConversationCounters>> {
        // postId and the postIds list are forwarded separately, and the map comes back unchanged.
        return conversationRemoteDataSource.conversationCounters(postId, postIds)
    }

    suspend fun conversationFilterTabsMetadata(postId: String): LandaZoResponse<List<Tab>> {
        return conversationRemoteDataSource.conversationFilterTabsMetadata(postId)
    }

    suspend fun readConversation(
        postId: String,
        readConversationRequest: ReadConversationRequest
    ): Conversation {
        // Not wrapped in LandaZoResponse, unlike the other calls here, so failures reach the caller
        // in whatever form the data source reports them.
        return conversationRemoteDataSource.readConversation(postId, readConversationRequest)
    }

    suspend fun readRealtimeData(
        postId: String,
        conversationId: String,
        timestamp: Long,
        myUserId: String,
    ): RealtimeData {
        // As with readConversation, the result is not wrapped in LandaZoResponse. timestamp and
        // myUserId are passed through untouched.
        return conversationRemoteDataSource.readRealtimeData(postId, conversationId, timestamp, myUserId)
    }
}
