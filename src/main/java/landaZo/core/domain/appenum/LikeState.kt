package landaZo.core.domain.appenum

/** The current user's vote on a comment; state is the value the server uses in rankedByCurrentUser. */
enum class LikeState(val state: Int) {
    NONE(0), LIKE(1), DISLIKE(-1),
}
