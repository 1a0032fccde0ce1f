package landaZo.common.api.ui.gif

/**
 * Represents Media item in Giphy response.
 */
data class GiphyMedia(
    val original: GiphyImage?,
    val preview: GiphyImage?,
    val title: String
)
