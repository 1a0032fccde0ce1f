/*
 * Callback that receives the chosen GIF and the search term, possibly null.
 */
package landaZo.common.api.ui.gif

interface GifSelectionListener {
    fun onGifSelected(media: GiphyMedia, searchTerm: String?)
}
