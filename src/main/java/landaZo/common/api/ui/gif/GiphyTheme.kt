/*
 * The GIF picker's two colour themes, light and dark.
 */
package landaZo.common.api.ui.gif

enum class GiphyTheme {
    LIGHT, DARK,
}
