/*
 * Holds the SDK's enabled or disabled state as a shared flow that starts as Enabled, which callers
 * observe and switch.
 */
package landaZo.core.data.cache.datasource

import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import landaZo.core.domain.model.SdkState

internal class SdkStateDataSource @Inject constructor() {

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails or suspends, and each new collector gets
     * the latest state at once.
     */
    private val sdkStateFlow = MutableSharedFlow<SdkState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        sdkStateFlow.tryEmit(SdkState.Enabled)
    }

    fun observeSdkState(): SharedFlow<SdkState> = sdkStateFlow

    fun disableSdk() {
        sdkStateFlow.tryEmit(SdkState.Disabled)
    }

    fun enableSdk() {
        sdkStateFlow.tryEmit(SdkState.Enabled)
    }
}
