/*
 * Adds an image to a comment view holder by wrapping another holder. Binding runs the wrapped
 * holder first. Then it takes the first IMAGE content entry and works out a display width from the
 * image's aspect ratio at a fixed height of 180. It passes the image id, that width and the height
 * to the Cloudinary loader, which targets the wrapped holder's image view. The wrapped holder must
 * be an ImageContentHolder, and text layout requests go to it when it implements
 * TextContentHolder.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.view.LayoutInflater

import landaZo.core.databinding.LandazoCoreItemCommentTextBinding
import landaZo.core.domain.appenum.ContentType
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.ImageContentHolder
import landaZo.core.presentation.flow.conversation.viewholders.TextContentHolder
import landaZo.core.utils.showCloudinaryImageContent

internal class ImageContentDecorator(
    delegate: BaseViewHolder,
) : ViewHolderDecorator(delegate), TextContentHolder {

    private val baseHolder = delegate

    private val textContentLayoutLazy = lazy { LandazoCoreItemCommentTextBinding.inflate(LayoutInflater.from(itemView.context), null, false) }

    /**
     * This cast runs at construction and throws ClassCastException for a holder without an image
     * layout.
     */
    private val contentImageView = (delegate as ImageContentHolder).imageContentLayout.imageView

    // Uses the delegate's text layout when it has one, otherwise a detached binding
    override val textContentLayout: LandazoCoreItemCommentTextBinding
        get() = (baseHolder as? TextContentHolder)?.textContentLayout ?: textContentLayoutLazy.value

    override fun bind(args: BaseViewHolder.BindArguments) {
        // DO NOT Remove: Call to parent, to bind base view holder
        super.bind(args)

        args.comment.content.firstOrNull { it.type == ContentType.IMAGE }?.let { imageContent ->
            val imageWidth = if (imageContent.originalWidth != null && imageContent.originalHeight != null) {
                // The width is scaled so the height is 180: 800x400 gives ratio 2.0 and width 360,
                // and 300x600 gives 90.
                val ratio = imageContent.originalWidth!!.toFloat() / imageContent.originalHeight!!.toFloat()
                (180 * ratio).toInt()
            } else {
                null
            }
            context.showCloudinaryImageContent(imageContent.imageId, imageWidth, MAX_IMAGE_HEIGHT, contentImageView)
        }
    }

    private companion object {
        /**
         * This is also the height assumed by the width calculation above, which uses the same 180
         * literally.
         */
        const val MAX_IMAGE_HEIGHT = 180
    }
}
