/*
 * Maps a post's appeal options from the repository into report reasons, delivered as a flow of
 * UseCaseResponse values. Each collection runs the repository call anew and emits Loading, then
 * Success or Failure.
 */
package landaZo.core.domain.usecase.appeal

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import landaZo.core.data.repository.AppealRepository
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.sample.data.repositories.RepositoryResult
import landaZo.core.sample.usecase.BaseFlowUseCase
import landaZo.core.sample.usecase.UseCaseResponse

internal class GetAppealOptionsUseCase @Inject constructor(
    private val appealRepository: AppealRepository
) : BaseFlowUseCase<GetAppealOptionsUseCase.InParams>() {

    data class InParams(val postId: String)

    override suspend fun execute(params: InParams): Flow<UseCaseResponse<List<ReportReason>>> = flow {
        /**
         * Loading is emitted before the suspend repository call, so a collector can show progress
         * while it runs.
         */
        emit(UseCaseResponse.Loading)
        val optionsResponse = appealRepository.getAppealOptions(params.postId)
        when (optionsResponse) {
            is RepositoryResult.Success -> {
                // A null repository result gives an empty list.
                val options = optionsResponse.result?.map { option ->
                    ReportReason(reportType = option.appealType,
                                 requiredAdditionalInfo = option.requiredAdditionalInfo
                    )
                }
                // Each option keeps only appealType, as reportType, and requiredAdditionalInfo;
                // map keeps the repository's order.
                emit(UseCaseResponse.Success(options.orEmpty()))
            }
            is RepositoryResult.Failure -> emit(UseCaseResponse.Failure())
        }
    }
}
