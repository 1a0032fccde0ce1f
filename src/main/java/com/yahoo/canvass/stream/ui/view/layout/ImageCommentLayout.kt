/*
 * Measures and lays out a comment row with an image under the comment text. A source-site label, a
 * source-name label and a gradient sit over the image's lower edge. onMeasure and onLayout walk
 * the same top-to-bottom order: header, text, image, user labels, footer, typing indicator, then
 * the show-more-replies row. A running vertical offset carries from each section to the next, and
 * the overlays add no height of their own.
 */
package com.yahoo.canvass.stream.ui.view.layout

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.yahoo.canvass.R

internal class ImageCommentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CommentLayout(context, attrs) {

    // Must run before the views below are looked up.
    init {
        // Kotlin runs init blocks and property initializers in declaration order, so this block
        // has to stay above the findViewById fields.
        LayoutInflater.from(context).inflate(R.layout.canvass_image_comment_layout_row, this, true)
        setupHeaderAndFooterViews()
    }

    /**
     * These are read once at construction. They offset the attribution labels from the image's end
     * and bottom edges.
     */
    private val siteEndMargin = context.resources.getDimensionPixelSize(R.dimen.canvass_attribution_site_end_margin)
    private val sourceNameEndMargin = context.resources.getDimensionPixelSize(R.dimen.canvass_attribution_source_name_end_margin)
    private val attributionBottomMargin = context.resources.getDimensionPixelSize(R.dimen.canvass_attribution_bottom_margin)

    private val imageMessage: View = findViewById(R.id.image_message)
    private val attributionGradient: View = findViewById(R.id.attribution_gradient)
    private val attributionSourceSite: View = findViewById(R.id.attribution_source_site)
    private val attributionSourceName: View = findViewById(R.id.attribution_source_name)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawReplyMessageLeftBorder(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The header returns widthUsed, the indent every later section starts at, and heightUsed,
        // the top of the text view.
        val layoutDimension =
            layoutCommentsHeader(
                paddingTop,
                paddingStart,
                right,
                left)

        var heightInPixels = layoutCommentsTextView(
            layoutDimension.widthUsed,
            layoutDimension.heightUsed)

        if (imageMessage.visibility != View.GONE) {
            layoutView(
                imageMessageView = imageMessage,
                leftInPixels = layoutDimension.widthUsed,
                topInPixels = heightInPixels,
                rightInPixels = rightOfLayout - leftOfLayout,
                bottomInPixels = imageMessage.measuredHeight
            )

            // After this step heightInPixels marks the image's bottom including margins, and the
            // overlays below are anchored to it.
            heightInPixels += imageMessage.getMeasuredHeightWithMargins()
        }

        if (attributionSourceSite.visibility != View.GONE) {
            // The site label is right-aligned inside the image: with image right 700, label width
            // 120 and siteEndMargin 16, left is 564. With offset 500, label height 40 and bottom
            // margin 8, top is 452, so the label overlaps the image.
            layoutView(
                imageMessageView = attributionSourceSite,
                leftInPixels = imageMessage.right - attributionSourceSite.measuredWidth - siteEndMargin,
                topInPixels = heightInPixels - attributionSourceSite.measuredHeight - attributionBottomMargin,
                rightInPixels = attributionSourceSite.measuredWidth - siteEndMargin,
                bottomInPixels = attributionSourceSite.measuredHeight
            )
        }

        if (attributionSourceName.visibility != View.GONE) {
            // The name label starts at the image's left edge and uses the same bottom-anchored top
            // as the site label.
            layoutView(
                imageMessageView = attributionSourceName,
                leftInPixels = imageMessage.left,
                topInPixels = heightInPixels - attributionSourceName.measuredHeight - attributionBottomMargin,
                rightInPixels = attributionSourceName.measuredWidth,
                bottomInPixels = attributionSourceName.measuredHeight
            )
        }

        if (attributionGradient.visibility != View.GONE) {
            // This has to follow the site label's layout, because its top reads
            // attributionSourceSite.top as set just above.
            layoutView(
                imageMessageView = attributionGradient,
                leftInPixels = imageMessage.left,
                topInPixels = attributionSourceSite.top,
                rightInPixels = imageMessage.right - imageMessage.left,
                bottomInPixels = attributionGradient.measuredHeight
            )
        }

        // Each helper places its section at the given top and returns the top for the next one.
        // The last return value is not needed.
        heightInPixels = layoutCommentsUserLabels(layoutDimension.widthUsed, heightInPixels)
        heightInPixels = layoutCommentsFooter(layoutDimension.widthUsed, heightInPixels)
        heightInPixels = layoutCommentsTypingIndicator(layoutDimension.widthUsed, heightInPixels)
        layoutCommentsShowMoreReplies(layoutDimension.widthUsed, heightInPixels)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is the spec size whatever its mode, so the row takes the full offered width.
        val width = MeasureSpec.getSize(widthMeasureSpec)

        val layoutDimension = getMeasuredCommentsHeaderSize(widthMeasureSpec, heightMeasureSpec)
        var heightInPixels = layoutDimension.heightUsed + getMeasuredCommentsTextViewSize(widthMeasureSpec, heightMeasureSpec, layoutDimension.widthUsed)

        if (imageMessage.visibility != View.GONE) {
            // commentsMargin is added to the horizontal space already used, which narrows the
            // image. heightInPixels tells the measure pass how much height is already taken.
            measureChildWithMargins(imageMessage, widthMeasureSpec, layoutDimension.widthUsed + commentsMargin, heightMeasureSpec, heightInPixels)

            heightInPixels += imageMessage.getMeasuredHeightWithMargins()
        }

        // The overlays are measured but add nothing to heightInPixels, since onLayout places them
        // over the image, not below it.
        if (attributionGradient.visibility != View.GONE) {
            measureChildWithMargins(attributionGradient, widthMeasureSpec, layoutDimension.widthUsed + commentsMargin, heightMeasureSpec, heightInPixels)
        }

        if (attributionSourceSite.visibility != View.GONE) {
            measureChildWithMargins(attributionSourceSite, widthMeasureSpec, layoutDimension.widthUsed + commentsMargin + siteEndMargin, heightMeasureSpec, heightInPixels)
        }

        if (attributionSourceName.visibility != View.GONE) {
            // Reserves the site label's width plus both end margins so the name stays clear of it.
            // Uses the site label's measured width from this pass, so it is valid before any layout.
            measureChildWithMargins(attributionSourceName, widthMeasureSpec, layoutDimension.widthUsed + commentsMargin + sourceNameEndMargin + attributionSourceSite.measuredWidth + siteEndMargin, heightMeasureSpec, heightInPixels)
        }

        heightInPixels += getMeasuredCommentsUserLabelsSize(widthMeasureSpec, heightMeasureSpec, layoutDimension.widthUsed)
        heightInPixels += getMeasuredCommentsFooterSize(widthMeasureSpec, heightMeasureSpec, layoutDimension.widthUsed)
        heightInPixels += getMeasuredCommentsTypingIndicatorSize(widthMeasureSpec, heightMeasureSpec, layoutDimension.widthUsed)
        heightInPixels += getMeasuredViewAllRepliesSize(widthMeasureSpec, heightMeasureSpec, layoutDimension.widthUsed)

        // Padding is added last, matching onLayout, which starts the header at paddingTop.
        heightInPixels += paddingTop
        heightInPixels += paddingBottom

        setMeasuredDimension(width, heightInPixels)
    }
}
