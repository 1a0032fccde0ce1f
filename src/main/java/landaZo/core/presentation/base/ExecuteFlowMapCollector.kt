/*
 * Collector that checks each use case response for a failure, logs it, routes the error by type,
 * and then emits Unit downstream.
 */
package landaZo.core.presentation.base

import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.domain.exceptions.SdkDisabledException
import landaZo.core.domain.model.SdkState
import landaZo.core.sample.usecase.UseCaseResponse
import landaZo.core.utils.logger.OWLogger

internal class ExecuteFlowMapCollector<T>(
    private val collector: FlowCollector<Unit>,
    private val onNetworkError: ((Throwable) -> Unit)?,
    private val model: BaseFragmentViewModel<*>,
    private val onError: ((Throwable) -> Unit)?
) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null for any non-Failure response, which skips both the logging and every handler below.
        val exception = ((value as UseCaseResponse<*>) as? UseCaseResponse.Failure)?.exception
        exception?.let { OWLogger.w(it.message ?: "", throwable = it) }
        // Unknown-host and refused-connection errors go to onNetworkError. SdkDisabledException
        // marks the SDK disabled via postValue, which may be called from any thread. Other
        // exceptions go to onError, and a null handler drops the error.
        when (exception) {
            is UnknownHostException,
            is ConnectException -> onNetworkError?.invoke(exception)
            is SdkDisabledException ->
                model.sdkStateMutableLiveData.postValue(SdkState.Disabled)
            else -> exception?.let { e -> onError?.invoke(e) }
        }
        // Unit is emitted for every value, success or failure, so downstream gets one signal per
        // upstream response.
        collector.emit(Unit)
    }
}
