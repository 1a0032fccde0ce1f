/*
 * Binds a full comment row. After the shared base binding, it colours the top and bottom
 * separators and shows or hides them by position. In a custom-spacing conversation it also applies
 * the gap between comments as the top separator's margins. The image, link and text sections are
 * made visible only through showImage, showLink and showText, which also set the image alignment
 * or the link colour. The view fields map the layout binding onto the properties that the base
 * class and the content-holder interfaces declare.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.isVisible
import landaZo.common.api.model.settings.conversation.style.OWConversationSpacing
import landaZo.common.api.model.settings.conversation.style.OWConversationStyle
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreDisabledOverlayBinding
import landaZo.core.databinding.LandazoCoreItemCommentBinding
import landaZo.core.databinding.LandazoCoreItemCommentFooterBinding
import landaZo.core.databinding.LandazoCoreItemCommentImageBinding
import landaZo.core.databinding.LandazoCoreItemCommentLinesBinding
import landaZo.core.databinding.LandazoCoreItemCommentModerationStatusBinding
import landaZo.core.databinding.LandazoCoreItemCommentTextBinding
import landaZo.core.databinding.LandazoCoreItemCommentUserBinding
import landaZo.core.databinding.LandazoCoreItemPreviewLinkBinding
import landaZo.core.databinding.LandazoCoreLayoutShowHideRepliesBinding
import landaZo.core.utils.applyPrimarySeparatorColor
import landaZo.core.utils.applyPrimaryTextColor
import landaZo.core.utils.getConversationStyle
import landaZo.core.utils.toPx
import landaZo.core.utils.updateMargins
import landaZo.core.utils.visible
import landaZo.core.view.CommentLabel
import android.view.View
import java.util.Locale

internal open class CommentViewHolder(
    binding: LandazoCoreItemCommentBinding,
    fields: BaseViewHolder.Fields
) : BaseViewHolder(binding.root, fields), ImageContentHolder, LinkContentHolder, TextContentHolder {

    override val viewMoreReplies: LandazoCoreLayoutShowHideRepliesBinding = binding.landazoViewMoreReplies
    override val userInfoLayout: LandazoCoreItemCommentUserBinding = binding.landazoCoreUserInfo
    override val textContentLayout: LandazoCoreItemCommentTextBinding = binding.landazoCoreTextContent
    override val linkContentLayout: LandazoCoreItemPreviewLinkBinding = binding.landazoCorePreviewLinkContentLayout
    override val imageContentLayout: LandazoCoreItemCommentImageBinding = binding.landazoCoreImageContentLayout
    override val statusLayout: LandazoCoreItemCommentModerationStatusBinding = binding.landazoCoreStatus
    override val footerInfoLayout: LandazoCoreItemCommentFooterBinding = binding.landazoCoreCommentFooterInfo
    override val disabledLayoutView: LandazoCoreDisabledOverlayBinding = binding.landazoCoreCommentDisabledView
    override val replyLeaf: ImageView = binding.replyLeaf
    override val replyLines: LandazoCoreItemCommentLinesBinding = binding.replyLines
    override val labelView: CommentLabel = binding.landazoCoreCommentLabel
    override val topSeparator: View = binding.landazoCoreCommentTopSeparator
    override val bottomSeparator: View = binding.landazoCoreCommentBottomSeparator

    override fun bind(args: BaseViewHolder.BindArguments) {
        super.bind(args)

        // With a null customizedTheme, the separators and the text view keep the colours they
        // already have.
        args.customizedTheme?.let {
            it.applyPrimarySeparatorColor(isDarkMode, topSeparator, bottomSeparator)
            it.applyPrimaryTextColor(isDarkMode, textContentLayout.resizableTextView)
        }
        val position = args.position
        // Positions 0 and 1 get no top separator, and every row from position 2 on has one.
        topSeparator.isVisible = position > 1

        // Only the last comment shows a bottom separator, and only when enabled
        val showBottomSeparator = args.shouldShowBottomSeparatorOfLastComment &&
                position == fields.getItemCount() - 1
        // With getItemCount() of 8, only position 7 can show it. Any other position, or the flag
        // being off, hides it.
        bottomSeparator.isVisible = showBottomSeparator

        // Spacing applies only outside the pre-conversation, and only when both the style and its
        // spacing are the Custom variants. Otherwise the margins are not touched.
        if (!args.isPreConversation) {
            (fields.conversationOptions.getConversationStyle() as? OWConversationStyle.Custom)?.let { style ->
                (style.spacing as? OWConversationSpacing.Custom)?.let { spacing ->
                    val betweenCommentsPx = spacing.betweenComments.toPx(topSeparator.context)
                    // The same pixel value, converted from betweenComments with the separator's
                    // context, goes above and below the separator.
                    topSeparator.updateMargins(
                        top = betweenCommentsPx,
                        bottom = betweenCommentsPx
                    )
                }
            }
        }
    }

    /**
     * The image sits on the start side: FIT_START under a left-to-right default locale and FIT_END
     * under a right-to-left one. The direction comes from Locale.getDefault(), not from the view.
     */
    fun showImage() {
        imageContentLayout.root.visible()
        val leftToRightDirection =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    View.LAYOUT_DIRECTION_LTR
        imageContentLayout.imageView.scaleType = if (leftToRightDirection) {
            ImageView.ScaleType.FIT_START
        } else {
            ImageView.ScaleType.FIT_END
        }
    }

    fun showLink() {
        linkContentLayout.root.visible()
    }

    /**
     * Links use fields.brandColor when it is set, and the landazo_core_brand_color resource
     * otherwise.
     */
    fun showText() {
        textContentLayout.root.visible()
        textContentLayout.root.setLinkTextColor(fields.brandColor
            ?: ContextCompat.getColor(context, R.color.landazo_core_brand_color))
    }

}
