package landaZo.common.api.ui.gif

import androidx.fragment.app.FragmentManager
import landaZo.core.domain.appenum.GiphyProvider

/** The host's gif picker. */
interface SpotGiphyProvider {
    /** Which service the picker searches; the comment screen shows that service's button icon. */
    val giphyProvider: GiphyProvider
        get() = GiphyProvider.GIPHY

    fun showGiphyDialogFragment(
        setting: GiphySetting,
        fragmentManager: FragmentManager,
        tag: String,
        listener: GifSelectionListener,
    )
}
