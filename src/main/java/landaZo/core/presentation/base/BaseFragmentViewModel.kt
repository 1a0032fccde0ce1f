package landaZo.core.presentation.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.SdkState
import landaZo.core.domain.usecase.GetConfigUseCase
import landaZo.core.domain.usecase.GetSdkStateUseCase
import landaZo.core.sample.ui.BaseArgs
import landaZo.core.sample.usecase.UseCaseResponse

internal open class BaseFragmentViewModel<T : BaseArgs> : ViewModel() {
    /**
     * Both use cases must be assigned before getSdkState or initConfig is called, or access
     * throws.
     */
    lateinit var getConfigUseCase: GetConfigUseCase
    lateinit var getSdkStateUseCase: GetSdkStateUseCase

    /**
     * No replay and no buffer: a response emitted while nothing collects is dropped, so collectors
     * must subscribe before initConfig runs.
     */
    private val configResponseFlow: MutableSharedFlow<UseCaseResponse<BaseInitializationArgs>> =
        MutableSharedFlow()
    private val sdkStateLiveData = MutableLiveData<SdkState>()

    fun getLoginStatusFlow() = configResponseFlow.filter { it.isSuccessful() }
        .map { (it as UseCaseResponse.Success<BaseInitializationArgs>).result.loginStatus }
    /**
     * Failure responses never reach either flow below.
     */
    fun getOnInitializationCompletedLiveData() = configResponseFlow.filter { it is UseCaseResponse.Success }
        .map { (it as UseCaseResponse.Success<BaseInitializationArgs>).result }

    fun getSdkState() = viewModelScope.launch {
        getSdkStateUseCase.execute().collect {
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            sdkStateLiveData.value = it
        }
    }

    open fun initConfig(postId: String) {
        viewModelScope.launch {
            when (val response: LandaZoResponse<BaseInitializationArgs> = getConfigUseCase.getConfig(postId)) {
                is LandaZoResponse.Success -> {
                    configResponseFlow.emit(UseCaseResponse.Success(response.data))
                }
                is LandaZoResponse.Error -> {
                    configResponseFlow.emit(UseCaseResponse.Failure(error = response.error))
                }
            }
        }
    }
}
