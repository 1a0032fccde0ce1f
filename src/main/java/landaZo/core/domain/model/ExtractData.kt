/*
 * Immutable value bundling a URL with its title, description, thumbnail and integer dimensions.
 */
package landaZo.core.domain.model

data class ExtractData(
    val description: String,
    val height: Int,
    val thumbnailUrl: String,
    val title: String,
    val url: String,
    val width: Int
)
