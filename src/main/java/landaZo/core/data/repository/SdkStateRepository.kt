/*
 * Exposes whether the SDK is enabled or disabled as a SharedFlow and lets callers switch that
 * state, delegating everything to SdkStateDataSource.
 */
package landaZo.core.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import landaZo.core.data.cache.datasource.SdkStateDataSource
import landaZo.core.domain.model.SdkState

internal class SdkStateRepository @Inject constructor(
    private val sdkStateDataSource: SdkStateDataSource,
) {
    fun observeSdkState(): SharedFlow<SdkState> {
        return sdkStateDataSource.observeSdkState()
    }

    /**
     * Both toggles return whatever the matching data-source call returns.
     */
    fun disableSdk() = sdkStateDataSource.disableSdk()
    fun enableSdk() = sdkStateDataSource.enableSdk()
}
