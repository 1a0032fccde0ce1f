/*
 * Stores the Giphy provider the view model derives from each config.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.domain.model.config.Config

internal class GiphyProviderPoster(
    private val data: MediatorLiveData<SpotGiphyProvider>,
    private val vm: CommentCreationVM
) : Function1<Config, Unit> {
    override fun invoke(config: Config) {
        // Uses setValue, so calls must be on the main thread.
        data.value = vm.getGiphyProvider(config)
    }
}
