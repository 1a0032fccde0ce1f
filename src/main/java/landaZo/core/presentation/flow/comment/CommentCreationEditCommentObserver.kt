/*
 * Restores the GIF of a comment being edited. For each animation-type content item that has both
 * an original width and height, it hands a GiphyMedia to the view model and shows the animation in
 * the activity.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.ui.gif.GiphyImage
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.domain.appenum.ContentType

internal class CommentCreationEditCommentObserver
    (private val activity: CommentCreationActivity) : Function1<EditCommentInfo, Unit> {
    override fun invoke(editCommentInfo: EditCommentInfo) {
        // Items of other types are skipped. Each matching animation item makes its own
        // onGifSelected and showAnimation calls, in list order.
        editCommentInfo.content.forEach { content ->
            if (content.type == ContentType.ANIMATION) {
                // If either the width or the height is missing, the item is skipped. The preview
                // image reuses the original dimensions rather than its own, and a null title
                // becomes an empty string.
                content.originalWidth?.let { widthOriginal ->
                    content.originalHeight?.let { heightOriginal ->
                        activity.viewModel.onGifSelected(
                            GiphyMedia(
                                GiphyImage(
                                    content.originalUrl,
                                    null,
                                    heightOriginal.toInt(),
                                    widthOriginal.toInt()
                                ),
                                GiphyImage(
                                    content.previewUrl,
                                    null,
                                    heightOriginal.toInt(),
                                    widthOriginal.toInt()
                                ),
                                content.title.orEmpty()
                            )
                        )
                        // The original url is displayed here, not the preview url.
                        activity.showAnimation(content.originalUrl)
                    }
                }
            }
        }
    }
}
