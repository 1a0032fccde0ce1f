package landaZo.common.api.ui.gif

import androidx.fragment.app.FragmentManager

/** The host's gif picker. */
interface SpotGiphyProvider {
    fun showGiphyDialogFragment(
        setting: GiphySetting,
        fragmentManager: FragmentManager,
        tag: String,
        listener: GifSelectionListener,
    )
}
