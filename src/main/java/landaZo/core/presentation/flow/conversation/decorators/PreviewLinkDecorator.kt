/*
 * Adds a link preview card to a comment view holder by wrapping another holder that owns the link
 * layout. Binding runs the wrapped holder first. Then it takes the first PREVIEW_LINK content
 * entry and loads its thumbnail. It fills in the title and domain and makes the whole card
 * clickable through UrlClickListener. Text layout requests go to the wrapped holder when it
 * implements TextContentHolder, otherwise to a detached binding.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.view.LayoutInflater

import landaZo.core.databinding.LandazoCoreItemCommentTextBinding
import landaZo.core.domain.appenum.ContentType
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.LinkContentHolder
import landaZo.core.presentation.flow.conversation.viewholders.TextContentHolder
import landaZo.core.utils.showPreviewLinkImage

internal class PreviewLinkDecorator(
    delegate: BaseViewHolder
): ViewHolderDecorator(delegate), TextContentHolder {

    private companion object {
        const val DEFAULT_POSITION = 0
    }

    private val baseHolder = delegate

    private val textContentLayoutLazy = lazy { LandazoCoreItemCommentTextBinding.inflate(LayoutInflater.from(itemView.context), null, false) }

    /**
     * The cast runs at construction, so the delegate must be a LinkContentHolder or construction
     * fails.
     */
    private val linkContentLayout = (delegate as LinkContentHolder).linkContentLayout
    private val previewImage = linkContentLayout.landazoCorePreviewLinkImage
    private val previewTitle = linkContentLayout.landazoCorePreviewLinkText
    private val domainName = linkContentLayout.landazoCoreDomainName

    // Uses the delegate's text layout when it has one, otherwise a detached binding
    override val textContentLayout: LandazoCoreItemCommentTextBinding
        get() = (baseHolder as? TextContentHolder)?.textContentLayout ?: textContentLayoutLazy.value

    override fun bind(args: BaseViewHolder.BindArguments) {
        // DO NOT Remove: Call to parent, to bind base view holder
        super.bind(args)

        // bind preview link content
        val comment = args.comment
        // When there is no PREVIEW_LINK entry, the card's views and click listener are left as
        // they were.
        comment.content.firstOrNull { it.type == ContentType.PREVIEW_LINK }?.let { previewLinkContent ->
            // thumbnail image
            context.showPreviewLinkImage(previewLinkContent.imageId, previewImage)

            previewTitle.text = previewLinkContent.title

            domainName.text = previewLinkContent.domain

            // The listener is created again on each bind, so a recycled holder opens the link of
            // the comment it currently shows.
            linkContentLayout.root.setOnClickListener(UrlClickListener(this, comment, previewLinkContent))
        }
    }
}
