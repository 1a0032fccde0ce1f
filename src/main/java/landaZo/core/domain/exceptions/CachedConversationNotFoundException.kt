/*
 * Signals a conversation id absent from the cache, naming the id.
 */
package landaZo.core.domain.exceptions

internal class CachedConversationNotFoundException(private val conversationId: String) : Throwable() {
    override val message: String? = "No such Conversation with id: $conversationId stored in cache"
}
