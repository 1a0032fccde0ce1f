/*
 * Holds one GIF rendition: its addresses, either of which may be null, and its pixel height and
 * width.
 */
package landaZo.common.api.ui.gif

data class GiphyImage(
    val url: String?,
    val webPUrl: String?,
    val height: Int,
    val width: Int
)
