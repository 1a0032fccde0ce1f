/*
 * Applies each initialization response to the fragment view model. A success stores the args,
 * notifies completion, and publishes the response to the state flow; loading and failure call
 * their matching hooks.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.domain.model.SdkState
import landaZo.core.sample.usecase.UseCaseResponse

internal class ResponseCollector(private val model: BaseFragmentViewModel<*>) :
    FlowCollector<UseCaseResponse<BaseInitializationArgs>> {
    override suspend fun emit(value: UseCaseResponse<BaseInitializationArgs>) {
        when (value) {
            is UseCaseResponse.Success -> {
                model.initInitializationArgs(value.result)
                model.onInitializationCompleted(value.result)
                // The state flow is updated last, after the args are stored and the completion
                // callback has run.
                model.initializationStateFlow.value = value
            }
            UseCaseResponse.Loading -> model.onLoading()
            is UseCaseResponse.Failure -> {
                model.onInitializationFailed()
                // Setting LiveData value directly, unlike postValue, must happen on the main
                // thread.
                model.sdkStateMutableLiveData.value = SdkState.Disabled
            }
        }
    }
}
