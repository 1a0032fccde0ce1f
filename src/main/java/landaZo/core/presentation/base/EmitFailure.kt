/*
 * Lets an initialization-response collector report a thrown error by emitting it wrapped in a
 * Failure response.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.sample.usecase.UseCaseResponse

internal suspend fun FlowCollector<UseCaseResponse<BaseInitializationArgs>>.emitFailure(e: Throwable) =
    emit(UseCaseResponse.Failure(exception = e))
