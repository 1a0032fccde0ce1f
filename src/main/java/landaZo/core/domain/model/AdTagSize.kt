/*
 * An ad tag's width and height, both required ints.
 */
package landaZo.core.domain.model

data class AdTagSize(
    val width: Int,
    val height: Int,
)
