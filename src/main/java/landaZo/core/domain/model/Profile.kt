/*
 * Holds a profile's name, image id, counters and status flags; backticks let one flag be named
 * private.
 */
package landaZo.core.domain.model

data class Profile(
    val name: String,
    val imageId: String,
    val postsCount: Int,
    val likesCount: Int,
    val score: Int,
    val followed: Boolean,
    val registered: Boolean,
    val `private`: Boolean,
    val online: Boolean
)
