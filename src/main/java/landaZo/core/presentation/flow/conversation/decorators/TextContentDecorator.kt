/*
 * Adds text-body behaviour to a comment view holder. On bind it shows the comment's first TEXT
 * content in a ResizableTextView, or hides the view when there is none. It reports read-more,
 * mention, URL, tap and long-press events to onItemActionListener as CommentsAction values.
 * Mention styling lives in styleTextByContents, which is registered as the view's
 * after-text-modify action, so mention colours and click spans are applied to the text the view
 * produces.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import landaZo.core.R
import landaZo.core.data.cache.model.CommentsAction
import landaZo.core.databinding.LandazoCoreItemCommentTextBinding
import landaZo.core.domain.appenum.CommentsActionType
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.Content
import landaZo.core.presentation.flow.conversation.viewholders.BaseViewHolder
import landaZo.core.presentation.flow.conversation.viewholders.TextContentHolder
import landaZo.core.utils.gone
import landaZo.core.utils.visible
import landaZo.core.view.ResizableTextView

internal class TextContentDecorator(delegate: BaseViewHolder) :
    ViewHolderDecorator(delegate),
    TextContentHolder {

    /**
     * The wrapped holder must itself implement TextContentHolder, or this cast throws
     * ClassCastException when the decorator is constructed.
     */
    override val textContentLayout: LandazoCoreItemCommentTextBinding =
        (delegate as TextContentHolder).textContentLayout
    private val textView: ResizableTextView = textContentLayout.root

    /**
     * Colours every USER_MENTION range in string and makes it clickable, then sets the result on
     * the binding's resizableTextView; action receives the mention's Content when its span is
     * clicked.
     */
    private fun styleTextByContents(
        string: SpannableString,
        comment: Comment,
        action: (content: landaZo.core.domain.model.Content) -> Unit
    ) {
        for (content in comment.content) {
            if (content.type == ContentType.USER_MENTION) {
                val indexes = content.indexes
                if (indexes != null) {
                    // Each range is a (start, end) pair with end exclusive; for example, (0, 5) on
                    // "Hello world" covers "Hello".
                    for (indexRange in indexes) {
                        // Stops at the first range that does not fit into the text
                        if (indexRange.first < 0 || indexRange.second > string.length) break
                        // The brand colour is resolved from the holder's context for each range.
                        string.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.landazo_core_brand_color)),
                            indexRange.first,
                            indexRange.second,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Each range gets its own UserMentionSpan holding this content, so a click
                        // reports which mention was tapped.
                        string.setSpan(
                            UserMentionSpan(action, content),
                            indexRange.first,
                            indexRange.second,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // Runs even when no mention was styled, so the text is set in every case.
        textContentLayout.resizableTextView.text = string
    }

    override fun bind(args: BindArguments) {
        // Binds the wrapped holder first, so the shared parts of the item are set before the text
        // is configured.
        super.bind(args)
        val theme = args.theme
        val customizedTheme = args.customizedTheme

        textView.setCustomTheme(theme, customizedTheme)
        val comment = args.comment
        val isPreConversation = args.isPreConversation
        // Only the first TEXT content is shown; any later TEXT entries are ignored.
        val content = comment.content.firstOrNull { it.type == ContentType.TEXT }
        // Null or empty text hides the view with gone(), and the text listeners in this branch are
        // not set.
        if (content != null && content.text != null && content.text.isNotEmpty()) {
            textView.visible()
            // READ_MORE is reported only when the minimized flag changes to false, that is, when
            // the text expands, not when it collapses.
            textView.setIsViewMinimizedChangedListener {
                if (!it) onItemActionListener(CommentsAction(
                    CommentsActionType.READ_MORE,
                    comment
                ))
            }
            textView.setAfterTextModifyAction {
                // The outer it is the SpannableString to style; the inner it is the clicked
                // mention's Content, reported as TEXT_CONTENT_CLICK.
                styleTextByContents(it, comment) {
                    onItemActionListener(
                        CommentsAction(
                            CommentsActionType.TEXT_CONTENT_CLICK,
                            comment,
                            it
                        )
                    )
                }
            }
            // The trailing lambda receives the clicked URL and reports it as CLICK_ON_URL.
            textView.setResizableText(
                content.text,
                isPreConversation,
                comment.edited
            ) {
                onItemActionListener(CommentsAction(CommentsActionType.CLICK_ON_URL,
                    comment,
                    it))
            }
            // Applies comment.isTextMinimized on every bind, so the view shows this comment's
            // collapsed or expanded state.
            textView.setMinimizedState(content.text, comment.isTextMinimized)
        } else {
            textView.gone()
        }
        // Taps report COMMENT_MESSAGE_TEXT only in pre-conversation mode.
        if (isPreConversation) {
            textView.setOnClickListener {
                onItemActionListener(CommentsAction(
                    CommentsActionType.COMMENT_MESSAGE_TEXT,
                    comment))
            }
        }
        // The long-press listener is set even when the text view is hidden.
        textView.setOnLongClickListener {
            onItemActionListener(CommentsAction(
                CommentsActionType.COPY_MESSAGE_TEXT,
                comment))
            // Returning true consumes the long click, so the tap action does not also fire on
            // release.
            return@setOnLongClickListener true
        }
    }
}
