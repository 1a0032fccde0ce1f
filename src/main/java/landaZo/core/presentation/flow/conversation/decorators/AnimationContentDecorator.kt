/*
 * Adds animated content to a comment view holder by wrapping another holder. Binding runs the
 * wrapped holder first. Then the first content entry of type ANIMATION is loaded from its original
 * URL into the wrapped holder's image view. The wrapped holder must expose an image layout. Text
 * layout requests go to the wrapped holder when it has one.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.view.LayoutInflater

import landaZo.core.databinding.LandazoCoreItemCommentTextBinding
import landaZo.core.domain.appenum.ContentType
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.ImageContentHolder
import landaZo.core.presentation.flow.conversation.viewholders.TextContentHolder
import landaZo.core.utils.showAnimationContent

internal class AnimationContentDecorator(
    delegate: BaseViewHolder
) : ViewHolderDecorator(delegate), TextContentHolder {

    private val baseHolder = delegate

    /**
     * Inflated only on first access and with no parent, so it is never attached to itemView.
     */
    private val textContentLayoutLazy = lazy { LandazoCoreItemCommentTextBinding.inflate(LayoutInflater.from(itemView.context), null, false) }

    /**
     * Resolved at construction, so wrapping a holder that is not an ImageContentHolder throws
     * ClassCastException right away.
     */
    private val contentImageView = (delegate as ImageContentHolder).imageContentLayout.imageView

    // Uses the delegate's text layout when it has one, otherwise a detached binding
    override val textContentLayout: LandazoCoreItemCommentTextBinding
        get() = (baseHolder as? TextContentHolder)?.textContentLayout ?: textContentLayoutLazy.value

    /**
     * Only the first ANIMATION entry is shown, and nothing is loaded when the comment has none.
     */
    override fun bind(args: BaseViewHolder.BindArguments) {
        // DO NOT Remove: Call to parent, to bind base view holder
        super.bind(args)

        // Bind Animation Content
        args.comment.content.firstOrNull { it.type == ContentType.ANIMATION }?.let { animationContent ->
            context.showAnimationContent(animationContent.originalUrl, contentImageView)
        }
    }
}
