/*
 * Restores the animated attachments of a comment being edited. Each animation content item with
 * both original dimensions is turned into a GiphyMedia, reported to the view model as a selected
 * GIF, and previewed in the fragment.
 */
package landaZo.core.presentation.flow.comment

import landaZo.common.api.ui.gif.GiphyImage
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.core.data.remote.model.EditCommentInfo
import landaZo.core.domain.appenum.ContentType

internal class EditCommentInfoHandler(private val fragment: CommentCreationFragment) : (EditCommentInfo?) -> Unit {
    override fun invoke(info: EditCommentInfo?) {
        // A null info or a null content list does nothing. Non-animation items, and animations
        // lacking a width or height, are skipped.
        info?.content?.forEach { content ->
            if (content.type == ContentType.ANIMATION &&
                content.originalWidth != null &&
                content.originalHeight != null
            ) {
                // The original and the preview both use the original dimensions and differ only in
                // URL. A missing title becomes an empty string.
                val media = GiphyMedia(
                    original = GiphyImage(
                        url = content.originalUrl,
                        webPUrl = null,
                        width = content.originalWidth.toInt(),
                        height = content.originalHeight.toInt(),
                    ),
                    preview = GiphyImage(
                        url = content.url,
                        webPUrl = null,
                        width = content.originalWidth.toInt(),
                        height = content.originalHeight.toInt(),
                    ),
                    title = content.title ?: "",
                )
                fragment.viewModel.inputs.onUIEvent(CommentCreationUIEvent.OnGifSelected(media = media))
                fragment.showAnimationPreview(content.originalUrl)
            }
        }
    }
}
