/*
 * Delivers newly created comments to observers by conversation id, keeping one lazily created
 * shared flow per id that both notify and observe reuse, whichever runs first. The flow has no
 * replay and a one-slot buffer, so comments emitted before anyone collects are lost, and tryEmit
 * drops a comment when a slow collector leaves that slot full.
 */
package landaZo.core.domain

import java.util.HashMap

import kotlinx.coroutines.flow.MutableSharedFlow

import landaZo.core.domain.model.Comment

internal object CommentCreatedNotifier {
    private val conversationFlows = HashMap<String, MutableSharedFlow<Comment>>()

    fun notify(conversationId: String, comment: Comment) {
        val flow = conversationFlows.getOrPut(conversationId) {
            MutableSharedFlow(extraBufferCapacity = 1)
        }
        flow.tryEmit(comment)
    }

    fun observe(conversationId: String): MutableSharedFlow<Comment> {
        return conversationFlows.getOrPut(conversationId) {
            MutableSharedFlow(extraBufferCapacity = 1)
        }
    }
}
