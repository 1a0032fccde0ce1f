/*
 * Forwards a flow action to the SDK manager's callback after mapping the source to a flow source
 * type.
 */
package landaZo.core.domain.usecase

import javax.inject.Inject
import landaZo.common.api.callbacks.OWFlowActionCallbackType
import landaZo.common.api.model.OWSourceType
import landaZo.common.api.model.toFlowSourceType
import landaZo.core.LandaZoSdkManager

internal class FlowActionCallbackUseCase @Inject constructor(
    private val sdkManager: LandaZoSdkManager,
) {

    /**
     * When that mapping returns null, the callback is skipped and notify returns null.
     */
    fun notify(flowActionType: OWFlowActionCallbackType, source: OWSourceType) = source.toFlowSourceType()?.let {
        sdkManager.callFlowActionCallback(
            type = flowActionType,
            source = it
        )
    }
}
