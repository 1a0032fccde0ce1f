package landaZo.common.api.ui.gif

/**
 * Represents Media item in Giphy response.
 */
data class GiphyMedia(
    val original: GiphyImage?,
    val preview: GiphyImage?,
    val title: String
) {
    /** The address the comment shows: the preview rendition, else the original. */
    fun getContentUrl(): String? = preview?.url ?: original?.url
}
