/*
 * Emits the minimum length of additional text for a report reason as a flow on the IO dispatcher.
 * It emits Loading first, then one Success value derived from the post's config.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.sample.usecase.BaseFlowUseCase
import landaZo.core.sample.usecase.UseCaseResponse

internal class GetReportReasonsCounterMinLengthUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase
) : BaseFlowUseCase<GetReportReasonsCounterMinLengthUseCase.InParams>() {
    override suspend fun execute(params: InParams): Flow<UseCaseResponse<Int>> = flow {
        emit(UseCaseResponse.Loading)
        when (val response = getConfigUseCase.getConfig(params.postId)) {
            is LandaZoResponse.Success -> {
                // A configured value below 1 is raised to 1 (for example, 0 becomes 1), and a
                // missing shared section or field falls back to 10.
                emit(
                    UseCaseResponse.Success(
                        response.data.shared?.reportReasonsMinimumAdditionalTextLength?.coerceAtLeast(
                            1
                        ) ?: 10
                    )
                )
            }

            is LandaZoResponse.Error -> {
                // A failed config fetch still emits Success with the default 10, so this flow
                // reports no error for it.
                emit(UseCaseResponse.Success(10))
            }
        }
    }.flowOn(Dispatchers.IO)

    class InParams(val postId: String)

    companion object
}
