/*
 * Returns the layout listener the SDK manager currently holds, which may be null.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.internal.callbacks.SpotLayoutListener
import landaZo.core.LandaZoSdkManager

internal class GetLayoutListenerUseCase @Inject constructor(
    private val sdkManager: LandaZoSdkManager
) {
    fun execute(): SpotLayoutListener? = sdkManager.layoutListener
}
