package landaZo.core.domain.model

/** The loading row at the end of a profile's posts list while the next page loads: a post with nothing to show. */
internal class PostLoader private constructor() : Post {
    override val type = PostType.UNKNOWN
    override val time = 0.0
    override val comment = ""
    override val articleDescription: String? = null
    override val articleImageUrl: String? = null

    companion object {
        fun newInstance() = PostLoader()
    }
}
