/*
 * Reads realtime data for a conversation, pushes it into the comment repository, then returns the
 * same data. The order is fixed: the current user id is fetched first because the read takes it as
 * myUserId, and the update can run only after the read has produced the data it applies.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.data.repository.CommentRepository
import landaZo.core.data.repository.ConversationRepository
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.domain.model.RealTimeAvailability
import landaZo.core.domain.model.RealtimeData

internal class RealtimeUseCase @Inject
constructor(
        private val conversationRepository: ConversationRepository,
        private val commentRepository: CommentRepository,
        private val getUserIdUseCase: GetUserIdUseCase
) : BaseUseCase<RealtimeUseCase.InParams, RealtimeUseCase.OutParams>() {

    override suspend fun execute(params: InParams): OutParams {
        val userId = getUserIdUseCase.execute()
        val data = conversationRepository.readRealtimeData(
                postId = params.postId,
                conversationId = params.conversationId,
                timestamp = params.timeStamp,
                myUserId = userId
        )
        commentRepository.updateConversationInRealtime(
                postId = params.postId,
                realtimeData = data,
                availability = params.availability
        )
        return OutParams(data)
    }

    // timeStamp is forwarded as the read's timestamp, and the nullable availability goes unchanged
    // to the update.
    data class InParams(val postId: String, val conversationId: String, val timeStamp: Long, val availability: RealTimeAvailability?)
    class OutParams(val realtimeData: RealtimeData)
}
