/*
 * A base decorator that wraps an existing BaseViewHolder. It is built on the same itemView and
 * fields, forwards bind to the wrapped holder, and exposes that holder's layout bindings and views
 * as its own. Subclasses such as TextContentDecorator add behaviour by overriding bind and calling
 * super first. Because the wrapped holder can itself be a decorator, decorators can be stacked,
 * each one wrapping the previous.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.view.View
import landaZo.core.databinding.LandazoCoreDisabledOverlayBinding
import landaZo.core.databinding.LandazoCoreItemCommentFooterBinding
import landaZo.core.databinding.LandazoCoreItemCommentLinesBinding
import landaZo.core.databinding.LandazoCoreItemCommentModerationStatusBinding
import landaZo.core.databinding.LandazoCoreItemCommentUserBinding
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder
import landaZo.core.view.CommentLabel

internal open class ViewHolderDecorator(protected val delegate: BaseViewHolder) :
    BaseViewHolder(delegate.itemView, delegate.fields) {

    /**
     * Subclasses must call super.bind so that the wrapped holder, and anything it wraps, is also
     * bound.
     */
    override fun bind(args: BindArguments) {
        delegate.bind(args)
    }

    /**
     * These values are read once, at construction, so the wrapped holder's properties must already
     * be set when the decorator is created.
     */
    override val disabledLayoutView: LandazoCoreDisabledOverlayBinding =
        delegate.disabledLayoutView
    override val footerInfoLayout: LandazoCoreItemCommentFooterBinding =
        delegate.footerInfoLayout
    override val labelView: CommentLabel =
        delegate.labelView
    override val replyLeaf: View =
        delegate.replyLeaf
    override val replyLines: LandazoCoreItemCommentLinesBinding =
        delegate.replyLines
    override val statusLayout: LandazoCoreItemCommentModerationStatusBinding =
        delegate.statusLayout
    override val userInfoLayout: LandazoCoreItemCommentUserBinding =
        delegate.userInfoLayout
    override val viewMoreReplies: LandazoCoreLayoutShowHideRepliesBinding =
        delegate.viewMoreReplies
    override val bottomSeparator: View =
        delegate.bottomSeparator
    override val topSeparator: View =
        delegate.topSeparator
}
