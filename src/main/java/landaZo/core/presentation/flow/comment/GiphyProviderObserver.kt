/*
 * Re-runs the Giphy provider use case each time the config changes and stores its result; the
 * config value itself is never read.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.domain.model.config.Config
import landaZo.core.domain.usecase.GetGiphyProviderUseCase

internal class GiphyProviderObserver(private val liveData: MediatorLiveData<SpotGiphyProvider>, private val getGiphyProviderUseCase: GetGiphyProviderUseCase) : Observer<Config> {

    override fun onChanged(config: Config) {
            // Assigning value rather than posting needs the main thread.
            liveData.value = getGiphyProviderUseCase.execute()
    }
}
