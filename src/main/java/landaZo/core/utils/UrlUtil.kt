/*
 * Tags a URL with theme=dark or theme=light for the mode.
 */
package landaZo.core.utils

fun getUrlWithThemeParam(isDarkMode: Boolean, url: String): String {
    return url.appendUrlParams(params = listOf("theme" to if (isDarkMode) "dark" else "light"))
}
