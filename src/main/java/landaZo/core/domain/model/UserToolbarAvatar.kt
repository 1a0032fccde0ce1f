/*
 * Pairs the toolbar avatar's visibility value with the user's image id.
 */
package landaZo.core.domain.model

internal data class UserToolbarAvatar(
    val visibility: Int,
    val userImageId: String?
)
