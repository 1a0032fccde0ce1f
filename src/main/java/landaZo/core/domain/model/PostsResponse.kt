/*
 * Pairs a list of posts with the cursor returned alongside them.
 */
package landaZo.core.domain.model

data class PostsResponse(
    val posts: List<Post>,
    val cursor: Cursor
)
