/*
 * Groups a rating and a theme, and as a data class it compares by both.
 */
package landaZo.common.gif

public data class GiphySetting(
    val rating: GiphyRating,
    val theme: GiphyTheme
)
