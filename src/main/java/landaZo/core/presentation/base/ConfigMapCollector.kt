/*
 * Maps each received response to the config inside its result and emits that config to the
 * downstream collector.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.domain.model.config.Config
import landaZo.core.sample.usecase.UseCaseResponse

internal class ConfigMapCollector<T>(
    private val collector: FlowCollector<Config>
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Precondition: every value must be a Success, since any other response fails this cast.
        collector.emit(
            (value as UseCaseResponse.Success<BaseInitializationArgs>).result.config
        )
    }
}
