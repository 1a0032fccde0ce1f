package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.LandaZoSdkManager

/**
 * UseCase responsible for checking if landscape orientation is enabled in SDK configuration.
 */
internal class EnableLandscapeUseCase
    /**
     * The flag is read from sdkManager on each call, so this class keeps no state of its own.
     */
    @Inject
    constructor(
        private val sdkManager: LandaZoSdkManager,
    ) {
        /**
         * Checks if landscape orientation is enabled in SDK configuration
         * @return true if landscape orientation is enabled, false otherwise
         */
        fun isEnabled(): Boolean = sdkManager.enableLandscape
    }
