/*
 * A cold flow that turns initialization responses into configs. Each collect subscribes upstream
 * anew through a ConfigMapCollector, which accepts only successful responses, so it belongs after
 * a success filter.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.domain.model.config.Config
import landaZo.core.sample.usecase.UseCaseResponse

internal class ConfigMapFlow(
    private val upstream: Flow<UseCaseResponse<BaseInitializationArgs>>
) :
    Flow<Config> {
    override suspend fun collect(collector: FlowCollector<Config>) {
        upstream.collect(ConfigMapCollector(collector))
    }
}
