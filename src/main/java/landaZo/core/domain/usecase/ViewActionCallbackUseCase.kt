/*
 * Reports a view action to the SDK manager's callback after converting the source type.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.api.callbacks.OWViewActionCallbackType
import landaZo.common.api.model.OWSourceType
import landaZo.common.api.model.toViewSourceType
import landaZo.core.LandaZoSdkManager

internal class ViewActionCallbackUseCase @Inject constructor(private val sdkManager: LandaZoSdkManager) {
    fun notify(
        viewActionType: OWViewActionCallbackType,
        source: OWSourceType
    ): Unit? {
        // Returns null without calling the callback when toViewSourceType yields null. Otherwise
        // it returns the callback's Unit.
        return source.toViewSourceType()?.let {
            sdkManager.callViewActionCallback(viewActionType, it)
        }
    }
}
