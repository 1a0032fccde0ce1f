/*
 * Shows comment text cut to a few lines, with a bold tappable label after an ellipsis, and expands
 * it to unlimited lines when that label is tapped. Callers pass text through setResizableText or
 * setMinimizedState. Both go to modifyText, which installs the plain linkified text.
 * setTextAndFormat then reads the resulting layout, either at once or after the next layout pass,
 * and asks shouldDisplaySeeMore whether applySeeMoreButton should cut the text. setClickableParts
 * builds the final spans, installs them and notifies the registered callback. These calls share
 * isViewMinimized, isCommentEdited and inputText, and performClick reads the isSeeMoreClicked
 * flag.
 */
package landaZo.core.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.atomic.AtomicBoolean
import landaZo.common.api.model.customizations.OWTheme
import landaZo.common.api.ui.customizations.OWThemeStyleEnforcement
import landaZo.core.R
import landaZo.core.inerfaces.LandaZoErrorHandler
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.getThemeColor
import landaZo.core.utils.configureUrlClicks
import landaZo.core.utils.logger.OWLogger

class ResizableTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Receives the new minimized state each time the label toggles it.
     */
    private var viewMinimizedChangedListener: ((Boolean) -> Unit)? = null
    /**
     * Receives the finished spannable each time setClickableParts installs it.
     */
    private var afterTextModifyAction: ((SpannableString) -> Unit)? = null
    private var customTheme: OWTheme? = null
    private var isDarkMode = false
    private var isCommentEdited = false
    private var errorHandler: LandaZoErrorHandler? = null
    /**
     * Unformatted text last passed in; every rebuild starts from it, so labels added earlier never
     * pile up.
     */
    private var inputText = ""
    private val seeMoreLabel: String
    private val editedLabel: String

    init {
        // Both labels are resolved with the app-selected locale
        val localizedContext = LocaleManager.createConfigurationContext(context)
        seeMoreLabel = localizedContext.getString(R.string.landazo_core_see_more)
        editedLabel = localizedContext.getString(R.string.landazo_core_edited)
    }

    /**
     * Starts minimized; the label span toggles it and setResizableText resets it.
     */
    private var isViewMinimized = true
    /**
     * Estimates how many of the widest glyph fit in the current width. For example, a 600 px view
     * with "W" measuring 20 px gives 30; it is 0 before the view has a width.
     */
    private val maxCharsPerLine: Int
        get() {
            val textViewDim = paint.measureText("W")
            return (width / textViewDim).toInt()
        }
    /**
     * Label length plus one for the separating space.
     */
    private val seeMoreLabelLength = seeMoreLabel.length + 1
    private var maxLines = MAX_LINES_FOR_PRE_CONVERSATION
    /**
     * The label is appended only while minimized. Expanded text gets an empty label and so no
     * visible tap target, which means collapsing goes through setMinimizedState or
     * setResizableText.
     */
    private val resizeButtonLabel: String
        get() {
            return if (isViewMinimized) {
                seeMoreLabel
            } else {
                ""
            }
        }

    /**
     * Set by the label's span so that performClick skips the view's own click handling for that
     * tap.
     */
    private val isSeeMoreClicked = AtomicBoolean(false)

    companion object {
        const val MAX_LINES_FOR_CONVERSATION = 4
        const val MAX_LINES_FOR_PRE_CONVERSATION = 4
    }

    init {
        movementMethod = LinkMovementMethod.getInstance()
        setMaxLines(MAX_LINES_FOR_PRE_CONVERSATION)
    }

    /**
     * Cuts the text so the ellipsis, the label and, for edited comments, the edited suffix fit on
     * the last allowed line; lineEndIndex is the line limit. When the last line plus the label is
     * wider than the view, the reserve is the label length twice plus one, so an 8-character label
     * reserves 17. The edited label length is then added. The cut point moves back by the reserve
     * only when the visible end index plus the reserve exceeds maxCharsPerLine.
     */
    private fun applySeeMoreButton(
            text: String,
            lineEndIndex: Int,
            resizeButtonLabel: String
    ): String {
        var seeMoreText = text
        var isEdittedLengthNeeded = 0
        if (layout.getLineWidth(lineEndIndex - 1)
                + paint.measureText(resizeButtonLabel) > width
        ) {
            isEdittedLengthNeeded = seeMoreLabelLength + resizeButtonLabel.length
        }
        if (isCommentEdited) {
            isEdittedLengthNeeded += editedLabel.length
        }
        // Index just past the last character drawn on the final allowed line, taken from the
        // layout of the plain text.
        var lastCharShown = layout.getLineVisibleEnd(lineEndIndex - 1)
        if (lastCharShown + isEdittedLengthNeeded > maxCharsPerLine) {
            lastCharShown -= isEdittedLengthNeeded
        }

        // subSequence throws when the moved-back index is negative or past the text length. The
        // fallback keeps the whole text and appends the label without an ellipsis.
        try {
            val charSequence = text
                    .subSequence(0, lastCharShown)
            seeMoreText = String.format("%s... %s", charSequence.toString(), resizeButtonLabel)
        } catch (e: Exception) {
            OWLogger.w(
                    "Caught exception when minimizing comment text. Full text is: $inputText",
                    throwable = e
            )
            errorHandler?.handleError(e, "Minimizing comment text")
            seeMoreText = String.format("%s %s", text, resizeButtonLabel)
        }

        return seeMoreText
    }

    /**
     * Builds the displayed spannable: web links open through an ACTION_VIEW intent, the last
     * occurrence of clickableText becomes a bold toggle, and a trailing edited label is styled
     * italic in the tertiary color. It installs the result as the view text, then calls
     * afterTextModifyAction and, when a URL callback is given, configureUrlClicks.
     */
    private fun setClickableParts(
            text: String,
            clickableText: String,
            onClickOnUrl: ((String) -> Unit)?
    ): SpannableString {
        val context = context
        val ss = SpannableString(text)
        Linkify.addLinks(ss, Linkify.WEB_URLS)

        // Linkify's default spans are swapped for ones that start the viewing activity with
        // FLAG_ACTIVITY_NEW_TASK, which lets startActivity work when the view's context is not an
        // activity.
        ss.getSpans(0, ss.length, URLSpan::class.java).forEach {

            val start = ss.getSpanStart(it)
            val end = ss.getSpanEnd(it)
            ss.removeSpan(it)

            ss.setSpan(object : URLSpan(it.url) {
                override fun onClick(view: View) {
                    val urlIntent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(url))
                    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(urlIntent)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (text.contains(clickableText)) {
            // lastIndexOf targets the label appended at the end rather than an identical phrase
            // earlier in the comment.
            val index = text.lastIndexOf(clickableText)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                // Left empty so the label keeps the text color and gets no underline; only the
                // bold span styles it.
                override fun updateDrawState(ds: TextPaint) {
                    // do nothing
                }

                // Runs the same rebuild as the public setters, with the toggled state deciding
                // whether to truncate. The flag is set first so the click that follows is
                // absorbed.
                override fun onClick(widget: View) {
                    isSeeMoreClicked.set(true)
                    toggleIsViewMinimized()
                    modifyText(
                            maxLines,
                            isViewMinimized,
                            onClickOnUrl
                    )
                }
            }
            ss.setSpan(clickableSpan, index, index + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(StyleSpan(android.graphics.Typeface.BOLD),
                    index,
                    index + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The edited label is always the last editedLabel.length characters, because callers
        // append it after a space.
        if (isCommentEdited) {
            ss.setSpan(StyleSpan(android.graphics.Typeface.ITALIC),
                    ss.length - editedLabel.length,
                    ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // The custom theme's tertiary color wins; without a theme, the color from the current
            // theme attribute is used.
            val color = customTheme?.tertiaryTextColor?.getColor(isDarkMode)
                    ?: context.getThemeColor(R.attr.landazo_core_color_l5_d3)
            ss.setSpan(ForegroundColorSpan(color),
                    ss.length - editedLabel.length, ss.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        this.text = ss
        afterTextModifyAction?.invoke(ss)

        if (onClickOnUrl != null) {
            configureUrlClicks(onUrlClick = onClickOnUrl)
        }
        return ss
    }

    private fun toggleIsViewMinimized() {
        isViewMinimized = !isViewMinimized
        viewMinimizedChangedListener?.invoke(isViewMinimized)
    }

    /**
     * The resize label is read before any change, so it matches the current isViewMinimized. The
     * plain linkified text is installed first so that lineCount and line widths reflect the
     * untruncated text at the chosen line limit before setTextAndFormat measures it.
     */
    private fun modifyText(
            maxLines: Int,
            shouldTruncate: Boolean,
            onClickOnUrl: ((String) -> Unit)?
    ) {
        val resizeButton = resizeButtonLabel
        setMaxLines(if (shouldTruncate) {
            maxLines
        } else {
            Integer.MAX_VALUE
        })

        var textToDisplay = inputText
        val ss = SpannableString(textToDisplay)

        Linkify.addLinks(ss, Linkify.WEB_URLS)

        setText(ss, TextView.BufferType.SPANNABLE)
        setTextAndFormat(maxLines, shouldTruncate, onClickOnUrl, textToDisplay, resizeButton)
    }

    /**
     * After a tap on the label, returns true without calling super, so listeners on the view do
     * not also react. getAndSet clears the flag, so only that one click is absorbed.
     */
    override fun performClick(): Boolean {
        if (!isSeeMoreClicked.getAndSet(false)) {
            // Called when the view should handle a click, either in response to a
            // real motion event or when the view is performing a click action later.
            return super.performClick()
        }
        return true
    }

    /**
     * Measuring needs a valid layout. When the view is laid out with no pending layout it formats
     * right away; otherwise it waits for the next layout change.
     */
    private fun setTextAndFormat(
            maxLines: Int,
            shouldTruncate: Boolean,
            onClickOnUrl: ((String) -> Unit)?,
            textToDisplay: String,
            resizeButton: String
    ) {
        var textToDisplayLocal = textToDisplay
        if (isLaidOut && !isLayoutRequested) {
            if (shouldDisplaySeeMore(maxLines, shouldTruncate,
                            resizeButton, textToDisplayLocal)) {
                textToDisplayLocal = applySeeMoreButton(textToDisplayLocal, maxLines, resizeButton)
            }
            setClickableParts(if (isCommentEdited) "$textToDisplayLocal $editedLabel" else textToDisplayLocal,
                    resizeButton, onClickOnUrl)
        } else {
            // Line metrics are only available once the view has been laid out
            val originalText = textToDisplayLocal
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int,
                                            oldBottom: Int) {
                    // Removing itself first makes the listener run once per request, so a later
                    // relayout does not reapply old text.
                    v.removeOnLayoutChangeListener(this)

                    var newText = originalText

                    if (shouldDisplaySeeMore(maxLines, shouldTruncate,
                                    resizeButton, textToDisplayLocal)) {
                        newText = applySeeMoreButton(textToDisplayLocal, maxLines, resizeButton)
                    }
                    setClickableParts(if (isCommentEdited) "$newText $editedLabel" else newText,
                            resizeButton, onClickOnUrl)
                }
            })
        }
    }

    fun setAfterTextModifyAction(action: (SpannableString) -> Unit) {
        afterTextModifyAction = action
    }

    /**
     * Dark mode is read only here, so a later change takes effect only when this is called again.
     */
    fun setCustomTheme(theme: OWThemeStyleEnforcement, customizedTheme: OWTheme) {
        isDarkMode = theme.isDarkModeEnabled(context)
        customTheme = customizedTheme
    }

    internal fun setLandaZoErrorHandler(handler: LandaZoErrorHandler) {
        errorHandler = handler
    }

    fun setIsViewMinimizedChangedListener(listener: (Boolean) -> Unit) {
        viewMinimizedChangedListener = listener
    }

    /**
     * Resets to the minimized state with the default line limit and clears a pending see-more flag
     * before formatting the new text.
     */
    fun setResizableText(
            inputText: String,
            isTextFromPreConv: Boolean,
            isCommentEdited: Boolean,
            onClickOnUrl: ((String) -> Unit)? = null
    ) {
        maxLines = MAX_LINES_FOR_PRE_CONVERSATION
        setMaxLines(maxLines)
        this.isCommentEdited = isCommentEdited
        this.isSeeMoreClicked.set(false)
        this.inputText = inputText

        isViewMinimized = true
        modifyText(maxLines, shouldTruncate = true, onClickOnUrl)
    }

    /**
     * Does nothing when the state already matches, even if inputText differs. No URL callback is
     * passed, so configureUrlClicks is not called on this path.
     */
    fun setMinimizedState(inputText: String, isMinimized: Boolean) {
        if (isViewMinimized == isMinimized) return

        isViewMinimized = isMinimized
        this.inputText = inputText
        modifyText(maxLines, shouldTruncate = isMinimized, onClickOnUrl = null)
    }

    /**
     * Cuts only when truncating and the text needs more lines than allowed, or when an edited
     * comment exactly fills the limit and the edited label would not fit after the last line. For
     * example, with 4 lines allowed, 4 lines of text, a 500 px last line, a 120 px label and a 600
     * px width, 620 > 600, so the text is cut.
     */
    private fun shouldDisplaySeeMore(
            maxLines: Int,
            shouldTruncate: Boolean,
            resizeButton: String,
            textToDisplay: String
    ): Boolean {
        var shouldDisplaySeeMore = false
        if (lineCount > maxLines) {
            shouldDisplaySeeMore = shouldTruncate
        } else if (lineCount == maxLines && isCommentEdited && shouldTruncate) {
            shouldDisplaySeeMore = layout.getLineWidth(maxLines - 1) +
                    paint.measureText(editedLabel) > width
        }
        return shouldDisplaySeeMore
    }
}
