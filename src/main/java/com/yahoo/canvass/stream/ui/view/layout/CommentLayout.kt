package com.yahoo.canvass.stream.ui.view.layout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.utils.ThemeUtils

/**
 * The base of a comment row that measures and places its parts itself: the header (the author's
 * picture on the start side, the name and time beside it), then, in the column beside the
 * picture, the text, what the subclass adds, the user labels, the footer (counts), the typing
 * indicator and the show-more-replies link. A part the row's layout lacks or hides takes no room.
 * The subclass inflates its row into itself (a merge layout) and calls [setupHeaderAndFooterViews].
 */
internal abstract class CommentLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /** The space between the picture and the column beside it. */
    protected val commentsMargin: Int = context.resources.getDimensionPixelSize(R.dimen.canvass_comments_margin)

    /** The column's start and end (local x), set by [layoutCommentsHeader]. */
    protected var leftOfLayout = 0
    protected var rightOfLayout = 0

    /** A reply gets a border on its start side. */
    var isReplyMessage = false

    private lateinit var authorImage: View
    private lateinit var authorName: View
    private lateinit var createdTime: View
    private lateinit var commentText: View
    private var footer: View? = null
    /** Parts a row may have beside the footer; none in the rows of this stream (they take no room). */
    protected var userLabels: View? = null
    protected var typingIndicator: View? = null
    protected var showMoreReplies: View? = null
    private val borderPaint = Paint().apply { color = ThemeUtils.getSecondaryTextColor(context) }

    init {
        setWillNotDraw(false)
    }

    protected fun setupHeaderAndFooterViews() {
        authorImage = findViewById(R.id.canvass_message_author_image)
        authorName = findViewById(R.id.canvass_message_author_name)
        createdTime = findViewById(R.id.canvass_message_created_time)
        commentText = findViewById(R.id.canvass_message_content)
        footer = findViewById(R.id.canvass_comment_footer)
    }

    protected fun View.getMeasuredHeightWithMargins(): Int {
        val params = layoutParams as MarginLayoutParams
        return measuredHeight + params.topMargin + params.bottomMargin
    }

    private fun View.getMeasuredWidthWithMargins(): Int {
        val params = layoutParams as MarginLayoutParams
        return measuredWidth + params.leftMargin + params.rightMargin
    }

    /** Places [imageMessageView] at the given start and top, in the given width and height. */
    protected fun layoutView(imageMessageView: View, leftInPixels: Int, topInPixels: Int, rightInPixels: Int, bottomInPixels: Int) {
        imageMessageView.layout(leftInPixels, topInPixels, leftInPixels + rightInPixels, topInPixels + bottomInPixels)
    }

    /** The header's size: the picture's width and the margin as the width, the name line as the height. */
    protected fun getMeasuredCommentsHeaderSize(widthMeasureSpec: Int, heightMeasureSpec: Int): CustomLayoutDimensions {
        measureChildWithMargins(authorImage, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val widthUsed = authorImage.getMeasuredWidthWithMargins() + commentsMargin
        measureChildWithMargins(createdTime, widthMeasureSpec, widthUsed, heightMeasureSpec, 0)
        measureChildWithMargins(authorName, widthMeasureSpec, widthUsed + createdTime.getMeasuredWidthWithMargins(), heightMeasureSpec, 0)
        val heightUsed = maxOf(authorName.getMeasuredHeightWithMargins(), createdTime.getMeasuredHeightWithMargins())
        return CustomLayoutDimensions(widthUsed, heightUsed)
    }

    /** Places the header inside [left]..[right] from [topInPixels]/[startInPixels]; returns where the column starts (x) and the header ends (y). */
    protected fun layoutCommentsHeader(topInPixels: Int, startInPixels: Int, right: Int, left: Int): CustomLayoutDimensions {
        layoutView(authorImage, startInPixels, topInPixels, authorImage.measuredWidth, authorImage.measuredHeight)
        leftOfLayout = startInPixels + authorImage.getMeasuredWidthWithMargins() + commentsMargin
        rightOfLayout = right - left - paddingEnd
        layoutView(authorName, leftOfLayout, topInPixels, authorName.measuredWidth, authorName.measuredHeight)
        layoutView(createdTime, leftOfLayout + authorName.getMeasuredWidthWithMargins(), topInPixels,
            createdTime.measuredWidth, createdTime.measuredHeight)
        val heightUsed = maxOf(authorName.getMeasuredHeightWithMargins(), createdTime.getMeasuredHeightWithMargins())
        return CustomLayoutDimensions(leftOfLayout, topInPixels + heightUsed)
    }

    protected fun getMeasuredCommentsTextViewSize(widthMeasureSpec: Int, heightMeasureSpec: Int, widthUsed: Int): Int =
        measuredSize(commentText, widthMeasureSpec, heightMeasureSpec, widthUsed)

    protected fun getMeasuredCommentsUserLabelsSize(widthMeasureSpec: Int, heightMeasureSpec: Int, widthUsed: Int): Int =
        measuredSize(userLabels, widthMeasureSpec, heightMeasureSpec, widthUsed)

    protected fun getMeasuredCommentsFooterSize(widthMeasureSpec: Int, heightMeasureSpec: Int, widthUsed: Int): Int =
        measuredSize(footer, widthMeasureSpec, heightMeasureSpec, widthUsed)

    protected fun getMeasuredCommentsTypingIndicatorSize(widthMeasureSpec: Int, heightMeasureSpec: Int, widthUsed: Int): Int =
        measuredSize(typingIndicator, widthMeasureSpec, heightMeasureSpec, widthUsed)

    protected fun getMeasuredViewAllRepliesSize(widthMeasureSpec: Int, heightMeasureSpec: Int, widthUsed: Int): Int =
        measuredSize(showMoreReplies, widthMeasureSpec, heightMeasureSpec, widthUsed)

    protected fun layoutCommentsTextView(leftInPixels: Int, topInPixels: Int): Int = layoutPart(commentText, leftInPixels, topInPixels)

    protected fun layoutCommentsUserLabels(leftInPixels: Int, topInPixels: Int): Int = layoutPart(userLabels, leftInPixels, topInPixels)

    protected fun layoutCommentsFooter(leftInPixels: Int, topInPixels: Int): Int = layoutPart(footer, leftInPixels, topInPixels)

    protected fun layoutCommentsTypingIndicator(leftInPixels: Int, topInPixels: Int): Int = layoutPart(typingIndicator, leftInPixels, topInPixels)

    protected fun layoutCommentsShowMoreReplies(leftInPixels: Int, topInPixels: Int): Int = layoutPart(showMoreReplies, leftInPixels, topInPixels)

    /** Measures a column part beside the header's [widthUsed]; a missing or hidden part takes no height. */
    private fun measuredSize(view: View?, widthMeasureSpec: Int, heightMeasureSpec: Int, widthUsed: Int): Int {
        if (view == null || view.visibility == View.GONE) return 0
        measureChildWithMargins(view, widthMeasureSpec, widthUsed + commentsMargin, heightMeasureSpec, 0)
        return view.getMeasuredHeightWithMargins()
    }

    /** Places a column part at [leftInPixels] below [topInPixels]; returns where the next part starts. */
    private fun layoutPart(view: View?, leftInPixels: Int, topInPixels: Int): Int {
        if (view == null || view.visibility == View.GONE) return topInPixels
        val params = view.layoutParams as MarginLayoutParams
        layoutView(view, leftInPixels + params.leftMargin, topInPixels + params.topMargin, view.measuredWidth, view.measuredHeight)
        return topInPixels + view.getMeasuredHeightWithMargins()
    }

    /** A reply's border: a thin bar down the row's start side. */
    protected fun drawReplyMessageLeftBorder(canvas: Canvas) {
        if (isReplyMessage) {
            canvas.drawRect(0f, 0f, commentsMargin / 4f, height.toFloat(), borderPaint)
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
