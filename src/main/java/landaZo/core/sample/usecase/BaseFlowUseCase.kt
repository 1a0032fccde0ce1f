package landaZo.core.sample.usecase

import kotlinx.coroutines.flow.Flow

/** A use case that answers with a flow of responses (loading, then a result or a failure). */
abstract class BaseFlowUseCase<IN> {
    abstract suspend fun execute(params: IN): Flow<UseCaseResponse<Any?>>
}
