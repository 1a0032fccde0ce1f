/*
 * Gets the config through `GetConfigUseCase` and returns its connect networks. Facebook, Twitter
 * and Google entries are dropped unless social login is enabled. A config error passes through
 * unchanged.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject

import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.domain.model.LandaZoConnectType

internal class GetConnectNetworksUseCase @Inject constructor(
    private val getConfigUseCase: GetConfigUseCase
) {

    suspend fun execute(postId: String): LandaZoResponse<List<LandaZoConnect>> {
        return when (val result = getConfigUseCase.getConfig(postId)) {
            is LandaZoResponse.Error -> LandaZoResponse.Error(result.error)
            is LandaZoResponse.Success -> {
                val config = result.data
                // A missing networks list gives an empty successful list.
                val connects = config.init?.connectNetworks
                // A missing flag counts as disabled, so a list holding GOOGLE and one other type
                // yields only the other.
                val isSocialEnabled = config.mobileSdk?.isSocialLoginEnabled ?: false

                val connectsList = mutableListOf<LandaZoConnect>()

                connects?.forEach {
                    if (when (it.type) {
                            LandaZoConnectType.FACEBOOK, LandaZoConnectType.TWITTER, LandaZoConnectType.GOOGLE -> true
                            else -> false
                        } && !isSocialEnabled
                    ) {
                        // Skips only this entry; the loop goes on with the next.
                        return@forEach
                    }
                    connectsList.add(it)
                }
                LandaZoResponse.Success(connectsList)
            }
        }
    }
}
