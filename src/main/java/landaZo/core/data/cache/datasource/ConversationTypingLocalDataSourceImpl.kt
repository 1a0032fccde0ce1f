/*
 * Records the IDs of conversations whose typing or blitz state was removed, in two separate
 * in-memory sets that only grow. The getters return the live sets themselves, so later removals
 * also show up in a set that was already returned.
 */
package landaZo.core.data.cache.datasource

import landaZo.core.data.source.conversation.ConversationTypingLocalDataSource

internal class ConversationTypingLocalDataSourceImpl: ConversationTypingLocalDataSource {
    private val typingConversations = mutableSetOf<String>()
    private val blitzConversations = mutableSetOf<String>()

    override suspend fun getRemovedTypingConversations(): Set<String> {
        return typingConversations
    }

    override suspend fun getRemovedBlitzConversations(): Set<String> {
        return blitzConversations
    }

    override suspend fun removeTyping(conversationId: String) {
        typingConversations.add(conversationId)
    }

    override suspend fun removeBlitz(conversationId: String) {
        blitzConversations.add(conversationId)
    }
}
