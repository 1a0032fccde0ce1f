/*
 * Forwards only responses whose isSuccessful() is true and drops every other response without
 * emitting anything.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.sample.usecase.UseCaseResponse

internal class ConfigSuccessFilterCollector<T>(
    private val collector: FlowCollector<T>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if ((value as UseCaseResponse<*>).isSuccessful())
            collector.emit(value)
    }
}
