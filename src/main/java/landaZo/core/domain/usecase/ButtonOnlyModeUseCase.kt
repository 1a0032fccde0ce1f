package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.internal.model.SpotButtonOnlyMode
import landaZo.core.LandaZoSdkManager

/**
 * UseCase responsible for retrieving the button-only mode setting.
 * This use case determines whether the SDK should operate in button-only mode.
 */
internal class ButtonOnlyModeUseCase
    /**
     * getMode reads sdkManager on every call and nothing is cached, so later calls see a changed
     * mode. Any value other than DISABLE counts as enabled.
     */
    @Inject
    constructor(
        private val sdkManager: LandaZoSdkManager,
    ) {
        /**
         * Gets the current button-only mode setting
         * @return The SpotButtonOnlyMode setting configured in the SDK
         */
        fun getMode(): SpotButtonOnlyMode = sdkManager.buttonOnlyMode

        /**
         * Checks if button-only mode is enabled (not DISABLE)
         * @return true if button-only mode is enabled, false otherwise
         */
        fun isEnabled(): Boolean = getMode() != SpotButtonOnlyMode.DISABLE
    }
