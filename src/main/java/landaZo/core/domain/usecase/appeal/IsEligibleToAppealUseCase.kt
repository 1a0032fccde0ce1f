/*
 * Asks the repository whether a comment on a post can be appealed and delivers the answer as a
 * Boolean flow: Loading, then Success or Failure.
 */
package landaZo.core.domain.usecase.appeal

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import landaZo.core.data.repository.AppealRepository
import landaZo.core.sample.data.repositories.RepositoryResult
import landaZo.core.sample.usecase.BaseFlowUseCase
import landaZo.core.sample.usecase.UseCaseResponse

internal class IsEligibleToAppealUseCase @Inject constructor(
    private val appealRepository: AppealRepository
) : BaseFlowUseCase<IsEligibleToAppealUseCase.InParams>() {

    data class InParams(val postId: String, val commentId: String)

    override suspend fun execute(params: InParams): Flow<UseCaseResponse<Boolean>> = flow {
        emit(UseCaseResponse.Loading)
        val eligibleToAppealResponse = appealRepository.isEligibleToAppeal(params.postId, params.commentId)
        when (eligibleToAppealResponse) {
            is RepositoryResult.Success -> {
                // A successful call with no result body counts as not eligible, so Success(false)
                // is emitted; only a repository Failure becomes Failure.
                eligibleToAppealResponse.result?.let {
                    emit(UseCaseResponse.Success(it.canAppeal))
                } ?: emit(UseCaseResponse.Success(false))
            }
            is RepositoryResult.Failure -> emit(UseCaseResponse.Failure())
        }
    }
}
