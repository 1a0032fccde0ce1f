/*
 * One ad tag from the ad config; every field may be null.
 */
package landaZo.core.domain.model

data class AdTag(
    val code: String?,
    val component: String?,
    val id: String?,
    val name: String?,
    val server: String?,
    val size: AdTagSize?,
    val type: String?,
)
