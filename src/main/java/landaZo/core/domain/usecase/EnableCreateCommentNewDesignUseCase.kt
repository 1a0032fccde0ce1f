/*
 * Reports the SDK manager's enableCreateCommentNewDesign flag unchanged through an injectable
 * isEnabled check.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.LandaZoSdkManager

internal class EnableCreateCommentNewDesignUseCase
    @Inject
    constructor(
        private val sdkManager: LandaZoSdkManager,
    ) {
        fun isEnabled(): Boolean = sdkManager.enableCreateCommentNewDesign
    }
