/*
 * GIF content ratings, ordered from G up to R.
 */
package landaZo.common.api.ui.gif

enum class GiphyRating {
    G, PG, PG13, R,
}
