package landaZo.core.data.remote.model

/**
 * An uploaded image of a comment being written: its id at the image host and its size in pixels.
 */
data class ImageContentType(
    val url: String,
    val width: Int,
    val height: Int
)
