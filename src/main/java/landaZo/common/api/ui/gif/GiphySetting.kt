package landaZo.common.api.ui.gif

/**
 * Contains the [GiphyRating] and [GiphyTheme].
 */
data class GiphySetting(
    val rating: GiphyRating,
    val theme: GiphyTheme
)
