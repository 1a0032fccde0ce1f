/*
 * Models one fetched page of a conversation: comments keyed by id alongside an id list, users,
 * paging fields and an optional filter-tab id.
 */
package landaZo.core.domain.model

import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.domain.appenum.FilterTabType

data class Conversation(
    val commentsIds: MutableList<String>,
    val commentsMapper: MutableMap<String, Comment>,
    val conversationId: String,
    val hasNext: Boolean,
    val maxDepth: Int,
    var messagesCount: Int,
    val offset: Int,
    val sortBy: OWConversationSortOption?,
    val users: MutableMap<String, User>,
    val currentUser: User?,
    val extractData: ExtractData?,
    val communityQuestion: String?,
    val readOnly: Boolean,
    val reportedComments: MutableSet<String>,
    private val tabId: String?
) {
    /**
     * Only commentsMapper gets a new map with each Comment deep-copied; commentsIds, users and
     * reportedComments stay shared with the original.
     */
    fun deepCopy(): Conversation {
        return copy(
            commentsMapper = commentsMapper.mapValues { (_, comment) -> comment.deepCopy() }.toMutableMap()
        )
    }

    fun getFilterTabType(): FilterTabType {
        // A null tabId falls back to the default tab.
        val tabId = tabId ?: return FilterTabType.default()
        return FilterTabType.fromValue(tabId)
    }
}
