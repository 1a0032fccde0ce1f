/*
 * Post kinds; PostLoader uses UNKNOWN, as it is no real post.
 */
package landaZo.core.domain.model

enum class PostType {
    COMMENT, REPLY, UNKNOWN,
}
