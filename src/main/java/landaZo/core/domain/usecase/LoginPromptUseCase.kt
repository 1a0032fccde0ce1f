/*
 * Answers whether guests should see a login prompt by delegating directly to the SDK manager.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.LandaZoSdkManager

internal class LoginPromptUseCase @Inject constructor(private val sdkManager: LandaZoSdkManager) {
    fun shouldDisplayLoginPromptForGuests(): Boolean =
        sdkManager.shouldDisplayLoginPromptForGuests()
}
