/*
 * Decides GIF button visibility: only when both a provider and the config's mobile SDK section
 * exist does the SDK's post-GIF flag decide.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.ui.gif.SpotGiphyProvider
import landaZo.core.domain.model.config.Config

internal object GifButtonVisibilityCalculator : Function2<SpotGiphyProvider?, Config?, Boolean?> {

    override fun invoke(provider: SpotGiphyProvider?, config: Config?): Boolean? {
        val mobileSdk = config?.mobileSdk
        mobileSdk?.let {
            provider?.let {
                return mobileSdk.isPostGifEnabled
            }
        }
        // Any missing input ends here as false, never null.
        return false
    }
}
