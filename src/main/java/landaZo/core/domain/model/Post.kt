package landaZo.core.domain.model

/** A comment or reply on a user's profile page. */
interface Post {
    val type: PostType
    val time: Double
    val comment: String
    val articleDescription: String?
    val articleImageUrl: String?
}
