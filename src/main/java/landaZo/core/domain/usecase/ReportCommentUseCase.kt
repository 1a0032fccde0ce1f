/*
 * Submits a report against a comment, with no reason attached, and sends an analytics event when
 * it succeeds. execute builds an ActionCommentRequest from the message and parent ids, sends it
 * through CommentRepository.reportComment and reads the payload with data. A null payload becomes
 * a Failure and no event is sent. A non-null payload first sends one of two success events, chosen
 * by isAdmin, and is then returned as Success. Any Exception along the way is logged and returned
 * as Failure rather than rethrown.
 */
package landaZo.core.domain.usecase

import landaZo.core.sample.data.repositories.data
import javax.inject.Inject
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.data.remote.model.requests.ActionCommentRequest
import landaZo.core.data.remote.model.responses.ReportCommentResponse
import landaZo.core.data.repository.CommentRepository
import landaZo.core.domain.base.BaseUseCase
import landaZo.core.sample.data.repositories.getData
import landaZo.core.sample.usecase.UseCaseResponse
import landaZo.core.utils.logger.OWLogger

internal class ReportCommentUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val sendEventUseCase: SendEventUseCase
) : BaseUseCase<ReportCommentUseCase.InParams, UseCaseResponse<ReportCommentResponse>>() {

    /**
     * isThread defaults to false, so a caller reporting a plain comment can leave it out; isAdmin
     * has no default and must always be passed.
     */
    class InParams(
        val postId: String,
        val messageId: String,
        val parentId: String,
        val isThread: Boolean = false,
        val isAdmin: Boolean
    )

    override suspend fun execute(
        param: InParams
    ): UseCaseResponse<ReportCommentResponse> {
        val requestComment = ActionCommentRequest(
            messageId = param.messageId,
            parentId = param.parentId,
        )

        return try {
            val response = commentRepository.reportComment(
                postId = param.postId,
                commentActionRequest = requestComment,
                isThread = param.isThread
            ).data
            if (response == null) {
                UseCaseResponse.Failure(
                    exception = Exception("ReportCommentResponse is null")
                )
            } else {
                // Inside with, this is the InParam carrying the post id and the REPORT_REASON
                // source, shared by both branches. For example, isAdmin true sends
                // SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS, and false sends
                // REPORT_MESSAGE_SUBMIT_SUCCESS.
                with(SendEventUseCase.InParam(param.postId, AnalyticSourceType.REPORT_REASON)) {
                    if (param.isAdmin)
                        sendEventUseCase.sendEvent(
                            eventType = AnalyticEventType.SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS,
                            params = this
                        )
                    else
                        sendEventUseCase.sendEvent(
                            eventType = AnalyticEventType.REPORT_MESSAGE_SUBMIT_SUCCESS,
                            params = this
                        )
                }
                UseCaseResponse.Success(response)
            }
        } catch (e: Exception) {
            // An exception thrown by sendEvent also ends up here, so a report the server accepted
            // can still come back as Failure.
            OWLogger.e(
                message = "error sending report reason",
                throwable = e
            )
            UseCaseResponse.Failure(exception = e)
        }
    }
}
