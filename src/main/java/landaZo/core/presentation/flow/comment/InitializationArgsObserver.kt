/*
 * Applies initialization args to the screen. It passes the configured brand color to the fragment
 * and writes the publisher name into the article preview.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.presentation.base.BaseInitializationArgs

// initialization args
private class InitializationArgsObserver(private val fragment: CommentCreationFragment) : (BaseInitializationArgs) -> Unit {

    override operator fun invoke(initializationArgs: BaseInitializationArgs) {
        fragment.onBrandColorReady(initializationArgs.configBrandColor)
        fragment.binding.articlePreview.tvSpotName.text = initializationArgs.publisherName
    }

}
