/*
 * Forwards a caller-built event type and parameters unchanged to the view model's
 * sendEventUseCase; being suspend, it must run inside a coroutine.
 */
package landaZo.core.presentation.base

import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.sample.ui.BaseArgs

internal suspend fun BaseConversationViewModel<BaseArgs>.trackProfileClickedEvent(
    type: AnalyticEventType,
    params: SendEventUseCase.InParam
) {
    sendEventUseCase.sendEvent(type, params)
}
