/*
 * A clickable text span for a user mention. It passes its Content to a callback on click and draws
 * without the default link underline.
 */
package landaZo.core.presentation.flow.conversation.decorators

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import landaZo.core.domain.model.Content

class UserMentionSpan(
    private val action: (Content) -> Unit,
    private val content: Content
) : ClickableSpan() {

    override fun onClick(widget: View) {
        action(content)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Calling super keeps ClickableSpan's link colouring; only the underline is removed.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
