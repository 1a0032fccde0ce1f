/*
 * Fills the article preview card from comment-creation info by loading the article image into its
 * image view and setting the title, then makes the whole card visible.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.data.remote.model.CreateCommentInfo
import landaZo.core.utils.showArticleImage
import landaZo.core.view.setVisible

// article card
private class ArticleCardObserver(private val fragment: CommentCreationFragment) : (CreateCommentInfo?) -> Unit {

    override operator fun invoke(createCommentInfo: CreateCommentInfo?) {
        // A null info leaves the card as it was; it neither hides it nor clears it.
        createCommentInfo?.let { commentInfo ->
            fragment.binding.articlePreview.apply {
                fragment.requireContext().showArticleImage(
                    commentInfo.articleImageUrl,
                    ivArticle
                )
                tvArticle.text = commentInfo.articleTitle
                setVisible(true)
            }
        }
    }

}
