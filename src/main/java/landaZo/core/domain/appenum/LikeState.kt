package landaZo.core.domain.appenum

enum class LikeState {
    NONE, LIKE, DISLIKE,
}
