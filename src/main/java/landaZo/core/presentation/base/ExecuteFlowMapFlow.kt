/*
 * Flow that collects use case responses through an ExecuteFlowMapCollector, turning each one into
 * a Unit signal. Before that signal, any failure goes to the optional callbacks or to the model's
 * SDK state; with null callbacks such errors are only logged.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.sample.usecase.UseCaseResponse

internal class ExecuteFlowMapFlow(
    private val upstream: Flow<UseCaseResponse<*>>,
    private val onNetworkError: ((Throwable) -> Unit)?,
    private val model: BaseFragmentViewModel<*>,
    private val onError: ((Throwable) -> Unit)?
) :
    Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ExecuteFlowMapCollector(collector, onNetworkError, model, onError))
    }
}
