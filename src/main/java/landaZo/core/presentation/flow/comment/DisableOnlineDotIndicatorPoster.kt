/*
 * Copies the config's online-dot-disable flag into live data, false when absent.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import landaZo.core.domain.model.config.Config

internal class DisableOnlineDotIndicatorPoster(
    private val data: MediatorLiveData<Boolean>
) : Function1<Config, Unit> {
    override fun invoke(config: Config) {
        // Assigning value requires the main thread.
        data.value = config.conversationConfig?.disableOnlineDotIndicator ?: false
    }
}
