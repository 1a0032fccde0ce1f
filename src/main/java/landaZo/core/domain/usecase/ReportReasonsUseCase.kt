/*
 * Submits a comment report that carries the user's chosen reasons and free-text description, then
 * sends a success analytics event. execute copies the caller's report data into a new
 * ActionCommentRequest. It passes that request to CommentRepository.reportComment with the post id
 * and thread flag and reads the payload through data. The result is handled as in the reason-less
 * report flow. A null payload gives Failure with no event. A non-null payload sends an admin or
 * regular success event and returns Success. Any Exception is logged and returned as Failure.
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

internal class ReportReasonsUseCase @Inject constructor(
    private val commentRepository: CommentRepository,
    private val sendEventUseCase: SendEventUseCase
) : BaseUseCase<ReportReasonsUseCase.InParams, UseCaseResponse<ReportCommentResponse>>() {

    /**
     * Unlike ReportCommentUseCase.InParams, isThread has no default here, so every caller must
     * state whether the target is a thread.
     */
    class InParams(
        val postId: String,
        val messageId: String,
        val parentId: String,
        val reportMetadata: ActionCommentRequest.ReportMetadata,
        val reasons: ActionCommentRequest.Reasons,
        val isThread: Boolean,
        val isAdmin: Boolean
    )

    override suspend fun execute(
        param: InParams
    ): UseCaseResponse<ReportCommentResponse> {
        /**
         * The nested values are rebuilt rather than passed through: the metadata is built from
         * userDescription alone, and the reasons from main and sub.
         */
        val requestComment = ActionCommentRequest(
            messageId = param.messageId,
            parentId = param.parentId,
            reportMetadata = ActionCommentRequest.ReportMetadata(
                userDescription = param.reportMetadata.userDescription
            ),
            reasons = ActionCommentRequest.Reasons(
                sub = param.reasons.sub,
                main = param.reasons.main
            )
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
                // isAdmin chooses SUPER_REPORT_MESSAGE_SUBMIT_SUCCESS over
                // REPORT_MESSAGE_SUBMIT_SUCCESS; the source is REPORT_REASON in both cases.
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
            // Exceptions from the repository call and from sendEvent both end up here, so an event
            // that throws after a successful report still yields Failure.
            OWLogger.e(
                message = "error sending report reason",
                throwable = e
            )
            UseCaseResponse.Failure(exception = e)
        }
    }
}
