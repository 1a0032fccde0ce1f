/*
 * Opens the GIF picker dialog with the received content rating and a dark or light theme, chosen
 * by whether the current theme has dark mode enabled. It feeds the picked GIF back into the view
 * model.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.ui.gif.GifSelectionListener
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.common.api.ui.gif.GiphyRating
import landaZo.common.api.ui.gif.GiphySetting
import landaZo.common.api.ui.gif.GiphyTheme
import landaZo.core.utils.getTheme

internal class GiphyRatingHandler(private val fragment: CommentCreationFragment) : (GiphyRating) -> Unit {
    override fun invoke(giphyRating: GiphyRating) {
        with(fragment) {
            // If the provider LiveData has no value yet, no dialog is shown.
            viewModel.outputs.giphyProviderLiveData.value?.let { gifProvider ->
                val theme = owManager.getTheme()
                gifProvider.showGiphyDialogFragment(
                    GiphySetting(
                        giphyRating,
                        if (theme.isDarkModeEnabled(requireContext())) GiphyTheme.DARK else GiphyTheme.LIGHT,
                    ),
                    parentFragmentManager,
                    "giphy_dialog",
                    object : GifSelectionListener {
                        // Runs each time the user picks a GIF. The search term is ignored, and
                        // only the media is forwarded before the post button state is refreshed.
                        override fun onGifSelected(media: GiphyMedia, searchTerm: String?) {
                            viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnGifSelected(media))
                            updatePostButtonState()
                        }
                    },
                )
            }
        }
    }
}
