/*
 * Declares the read-only LiveData streams a base view model exposes for observers: initialization
 * result, SDK state, user, config and login.
 */
package landaZo.core.presentation.base

import androidx.lifecycle.LiveData
import landaZo.core.domain.model.SdkState
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config

internal interface BaseVMOutputsContract {

    val onInitializationCompletedLiveData: LiveData<BaseInitializationArgs>
    val sdkStateLiveData: LiveData<SdkState>
    val userLiveData: LiveData<User>
    val configLiveData: LiveData<Config>
    /**
     * Emits Unit, so observers learn only that it fired, with no data.
     */
    val loginLiveData: LiveData<Unit>
}
