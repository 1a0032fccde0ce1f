/*
 * Configures each non-null media provider that arrives with the fragment's context and a key
 * string; a null provider is ignored.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.ui.gif.SpotGiphyProvider

// provide media provider (giphy)
private class MediaProviderObserver(private val fragment: CommentCreationFragment) : (SpotGiphyProvider?) -> Unit {

    override operator fun invoke(mediaProvider: SpotGiphyProvider?) {
        mediaProvider?.configure(fragment.requireContext(), "YOUR_GIPHY_API_KEY")
    }

}
