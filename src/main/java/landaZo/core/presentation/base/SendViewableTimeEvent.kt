/*
 * Sends a viewable-time analytics event for the view model's current post and component; it is
 * shaped as a suspend function taking a coroutine scope.
 */
package landaZo.core.presentation.base

import kotlinx.coroutines.CoroutineScope
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.domain.usecase.SendEventUseCase
import landaZo.core.sample.ui.BaseArgs

internal class SendViewableTimeEvent(private val model: BaseFragmentViewModel<BaseArgs>, private val timeInS: Long) : suspend (CoroutineScope) -> Unit {
    /**
     * The post ID and component name are read when this is invoked, not when it is built, so they
     * reflect the model at send time; timeInS is the value fixed at construction.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        model.sendEventUseCase.sendEvent(
            eventType = AnalyticEventType.VIEWABLE_TIME,
            params = SendEventUseCase.InParam(
                postId = model.currentPostId,
                componentName = model.getComponentName(),
                timeInS = timeInS
            )
        )
    }
}
