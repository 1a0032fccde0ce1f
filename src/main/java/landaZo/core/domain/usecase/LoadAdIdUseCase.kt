/*
 * Triggers an ad id lookup through the ad provider, ignoring any value it returns.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.core.android.ads.AdProvider

internal class LoadAdIdUseCase @Inject constructor(
    private val adProvider: AdProvider,
) {
    suspend fun execute() {
        adProvider.getAdId()
    }
}
