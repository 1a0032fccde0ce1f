/*
 * Flow wrapper that passes through only responses reporting isSuccessful(). Collecting it collects
 * upstream through a ConfigSuccessFilterCollector, which drops the others.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.sample.usecase.UseCaseResponse

internal class ConfigSuccessFilterFlow(
    private val upstream: Flow<UseCaseResponse<BaseInitializationArgs>>
) :
    Flow<UseCaseResponse<BaseInitializationArgs>> {
    override suspend fun collect(collector: FlowCollector<UseCaseResponse<BaseInitializationArgs>>) {
        upstream.collect(ConfigSuccessFilterCollector(collector))
    }

}
