/*
 * An edit text that marks user mentions with colored ReplaceableSpans and treats each mention as a
 * single unit. Mentions come either from comment content through setInitialTextFromCommentContent
 * or from addNewUserMention, which inserts one at the '@' before the cursor. setupSpan picks the
 * color from the custom theme, then the brand color, then a resource color, and the color is fixed
 * once the span is set. The text watcher saves the text before each change, so a deletion that
 * reaches into a mention can replace the mention with '@'. onSelectionChanged moves the cursor and
 * the selection edges out of mentions.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Editable
import android.text.Selection
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import landaZo.common.api.model.customizations.OWTheme
import landaZo.core.R
import landaZo.core.domain.appenum.ContentType
import landaZo.core.domain.model.Content
import landaZo.core.presentation.mapper.toReplaceableModel
import landaZo.core.utils.logger.OWLogger

internal open class SpannableEditText : AppCompatEditText {
  private var brandColor: Int? = null
  private var isDarkMode: Boolean = false
  private var customTheme: OWTheme? = null
  /**
   * Holds the text as it was before the latest change; beforeTextChanged writes it and
   * afterTextChanged compares against it to detect deletions.
   */
  private var previousText = ""

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

  private fun setReplaceableFromContent(commentContentItems: List<Content>) {
    commentContentItems.forEach { item ->
      if (item.type == ContentType.USER_MENTION) {
        setupUserMentions(item)
      }
    }
  }

  /**
   * Each index pair gives a start and end offset, and each pair gets its own span with the same
   * model.
   */
  private fun setupUserMentions(item: Content) = item.indexes?.forEach { index ->
    setupSpan(item.toReplaceableModel(), index.first.toInt(), index.second.toInt())
  }

  fun setupSpan(
    model: ReplaceableSpanModel,
    start: Int,
    end: Int
  ) {
    // setSpan throws when the offsets fall outside the text; the error is logged and no span is
    // added.
    try {
      val brandColorCode = customTheme?.brandColor?.getColor(isDarkMode)
        ?: brandColor
        ?: ContextCompat.getColor(context, R.color.landazo_core_brand_color)
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the mention outside the span.
      text?.setSpan(ReplaceableSpan(model, brandColorCode), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (exception: Exception) {
      OWLogger.d("SpannableEditText: setupSpan failed ${exception.message}")
    }
  }

  fun addNewUserMention(model: ReplaceableSpanModel, onFailed: () -> Unit) {
    val text: Editable = text ?: return
    val selectionEnd: Int = selectionEnd
    // Searches backward from the cursor for the '@' that began the query; for example, in "hi @jo"
    // with the cursor at 6, it finds index 3.
    val oldAtIndex: Int = text.lastIndexOf('@', selectionEnd)
    if (oldAtIndex != -1) {
      val displayText = context.getString(R.string.landazo_core_mention_username_placeholder, model.displayText)
      val newText = "$displayText "
      // start is where the span ends, before the trailing space, and textCursor is just after that
      // space; with '@' at 3 and a formatted name of length 5, the span covers 3 to 8 and the
      // cursor goes to 9.
      val start: Int = oldAtIndex + displayText.length
      val textCursor: Int = oldAtIndex + newText.length
      // The query from '@' up to the cursor is replaced, and the result is set as new text, so the
      // span is added only after setText.
      setText(
        text.replace(oldAtIndex, selectionEnd, newText),
        BufferType.SPANNABLE
      )
      setSelection(textCursor)
      setupSpan(model, oldAtIndex, start)
    } else {
      onFailed.invoke()
    }
  }
  fun addTextChangedListener(onTextChanged: () -> Unit, afterTextChanged: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        previousText = text.toString()
      }

      override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        onTextChanged.invoke()
      }

      override fun afterTextChanged(s: Editable?) {
        // Deleting into a user mention removes the whole mention and leaves only the '@'
        if (previousText.length > s?.length ?: 0 && s != null) {
          val selectionStart: Int = Selection.getSelectionStart(s)
          val selectionEnd: Int = Selection.getSelectionEnd(s)
          val spanList = s.getSpans(selectionStart, selectionEnd, ReplaceableSpan::class.java)
          if (spanList.isNotEmpty() && spanList.firstOrNull()?.model?.type == ContentType.USER_MENTION) {
            val span: ReplaceableSpan = spanList.first()
            val spanStart = s.getSpanStart(span)
            val spanEnd = s.getSpanEnd(span)
            // A cursor at the span start means the deletion happened before the mention, so the
            // mention stays; otherwise the rest of the mention becomes a single '@' and the cursor
            // is placed after it.
            if (selectionStart != spanStart) {
              s.removeSpan(span)
              s.replace(spanStart, spanEnd, "@")
              setSelection(spanStart + 1)
            }
          }
        }
        // The caller's callback sees the text after any mention has been collapsed.
        afterTextChanged.invoke(s)
      }
    })
  }

  // Keeps the cursor and selection edges from landing inside a mention
  override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    var start = selStart
    var end = selEnd
    if (start == end) {
      text?.apply {
        getSpans(start, start, ReplaceableSpan::class.java).firstOrNull()?.let {
          val spanStart = getSpanStart(it)
          val spanEnd = getSpanEnd(it)
          // Only a cursor strictly inside the span moves; for example, in a span from 3 to 8, a
          // cursor at 5 jumps to 8, while cursors at 3 or 8 stay put.
          if (start > spanStart && start < spanEnd) {
            super.setSelection(spanEnd)
            // Returning skips the notification for the old position, because the new selection
            // raises its own.
            return
          }
        }
      }
    } else {
      text?.apply {
        val startSpan = getSpans(start, start, ReplaceableSpan::class.java).firstOrNull()
        val endSpan = getSpans(end, end, ReplaceableSpan::class.java).firstOrNull()
        var hasChanges = false
        // Only edges strictly inside a span widen: the start moves back to its span's start, and
        // the end moves forward to its span's end.
        if (start > getSpanStart(startSpan) && start < getSpanEnd(startSpan)) {
          start = getSpanStart(startSpan)
          hasChanges = true
        }
        if (end > getSpanStart(endSpan) && end < getSpanEnd(endSpan)) {
          end = getSpanEnd(endSpan)
          hasChanges = true
        }
        if (hasChanges) {
          // This re-enters the method with both edges already outside spans, so no further change
          // follows.
          setSelection(start, end)
        }
      }
    }
    super.onSelectionChanged(selStart, selEnd)
  }

  fun setBrandColor(color: Int) {
    brandColor = color
    // The state drawable accessors need Android Q, so on older versions only the stored color
    // changes, which still affects spans created later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      (background as? StateListDrawable)?.apply {
        for (i in 0 until stateCount) {
          val drawable = this.getStateDrawable(i)
          (drawable as? GradientDrawable)?.apply {
            // Each state's GradientDrawable gets a 1-pixel border in the brand color.
            setStroke(1, color)
          }
        }
      }
    }
  }

  fun setCustomTheme(isDarkMode: Boolean, customTheme: OWTheme) {
    this.isDarkMode = isDarkMode
    this.customTheme = customTheme
  }

  fun setInitialTextFromCommentContent(commentContentItems: List<Content>) {
    val text: String? = commentContentItems.find { it.type == ContentType.TEXT }?.text
    // Only an empty text returns early; when there is no TEXT item, null is passed to setText and
    // the cursor goes to 0.
    if (text?.isEmpty() == true) {
      return
    }
    setText(text, BufferType.SPANNABLE)
    setSelection(text?.length ?: 0)
    // Spans are added last, because setText replaces the text they need to attach to.
    setReplaceableFromContent(commentContentItems)
  }
}
