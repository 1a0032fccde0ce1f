/*
 * Decides whether the GIF button shows.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.domain.model.config.Config

internal object GifButtonVisibilityCombiner : Function2<SpotGiphyProvider?, Config?, Boolean?> {
    override fun invoke(
        provider: SpotGiphyProvider?,
        config: Config?
    ): Boolean? {
        val mobileSdk = config?.mobileSdk
        // Needs both a provider and an SDK config with GIF posting enabled; a missing input gives
        // false, not null.
        return if (mobileSdk != null && provider != null) mobileSdk.isPostGifEnabled else false
    }
}
