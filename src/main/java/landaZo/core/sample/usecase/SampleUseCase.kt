/*
 * Wraps one repository load in a cold flow of use-case responses, so the load runs on each
 * collection: Loading first, then Success with the loaded string, or Failure when the repository
 * returns null.
 */
package landaZo.core.sample.usecase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import landaZo.core.sample.data.repositories.SampleRepository

class SampleUseCase @Inject constructor(
    private val repository: SampleRepository
) : BaseFlowUseCase<SampleUseCase.InParams>() {

    override suspend fun execute(params: InParams): Flow<UseCaseResponse<String>> {
        return flow {
            emit(UseCaseResponse.Loading)
            // A null result skips let and reaches the elvis branch, emitting Failure with no error
            // type or exception.
            repository.loadData()?.let {
                emit(UseCaseResponse.Success(it))
            } ?: emit(UseCaseResponse.Failure())
        }
    }
    data class InParams(val param1: String, val param2: String)
}
