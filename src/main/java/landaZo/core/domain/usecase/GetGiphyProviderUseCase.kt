package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.LandaZoSdkManager
import landaZo.core.data.remote.model.responses.LandaZoResponse

/**
 * UseCase responsible for retrieving the Giphy provider if Giphy is enabled in the configuration.
 * This use case checks if Giphy is enabled in the SDK configuration and returns the provider
 * from the SDK manager.
 */
internal class GetGiphyProviderUseCase
    @Inject
    constructor(
        private val getConfigUseCase: GetConfigUseCase,
        private val sdkManager: LandaZoSdkManager,
    ) {
        /**
         * Gets the Giphy provider if Giphy is enabled in the configuration
         * @return The SpotGiphyProvider if Giphy is enabled, null otherwise
         */
        fun execute(): SpotGiphyProvider? =
            when (val configRes = getConfigUseCase.getExistConfig()) {
                is LandaZoResponse.Success -> {
                    val config = configRes.data
                    // Because of `!= false`, a missing mobileSdk or a null isPostGifEnabled counts
                    // as enabled. init must be present and giphyLevel must not be "none"; a null
                    // giphyLevel passes.
                    if (config.mobileSdk?.isPostGifEnabled != false &&
                        config.init != null &&
                        config.init?.giphyLevel != "none"
                    ) {
                        // Get the giphyProvider from LandaZoSdkManager
                        sdkManager.giphyProvider
                    } else {
                        null
                    }
                }

                is LandaZoResponse.Error -> {
                    // A config error also yields null, the same result as Giphy being turned off,
                    // so callers cannot tell these cases apart.
                    null
                }
            }
    }
