/*
 * Lays out one caption cue and paints it onto a canvas. The inputs of the last draw call are kept
 * in public fields, so an unchanged cue is repainted without rebuilding its layout. draw compares
 * each cue, style and box parameter with its cached copy. If none differ, it only calls
 * drawLayout; otherwise it measures the text, places it inside the box, builds a StaticLayout and
 * a rounded background path, and then calls drawLayout. drawLayout paints the window, background,
 * edge effect and text, in that order, from the stored layout and offsets. Drawing different cues
 * in turn on one instance rebuilds the layout on every call.
 */
package com.dratemex.mobile.client.android.player.ui.captions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.collection.IntArithmetic;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;

import com.dratemex.mobile.client.android.InternalApi;

/**
 * Paints cue text.
 */
@UnstableApi
@InternalApi
public final class CuePainter {
    /**
     * The same paint is used by both StaticLayouts and by drawLayout. drawLayout changes its
     * color, style, stroke and shadow on each pass; only the shadow is cleared afterwards.
     */
    public final TextPaint textPaint;
    /**
     * Fills both the window rectangle and the background path. Its color is set again before each
     * use.
     */
    public final Paint backgroundPaint;
    /**
     * lineRect and linePath are scratch objects reused for each line while building
     * backgroundPath. backgroundPath holds the union of all line shapes and is kept until the next
     * rebuild.
     */
    public final RectF lineRect = new RectF();
    public final Path backgroundPath = new Path();
    public final Path linePath = new Path();

    /**
     * Outline stroke width, shadow blur radius and shadow offset are all set by the constructor to
     * 2dp in pixels.
     */
    public final float outlineWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    /**
     * Line spacing passed to both StaticLayouts, read from the theme's lineSpacingMultiplier and
     * lineSpacingExtra.
     */
    public final float spacingMult;
    public final float spacingAdd;
    /**
     * Eight radii, two per corner, the form Path.addRoundRect expects.
     */
    public final float[] cornerRadii;

    // Previous rendering parameters.
    public CharSequence cachedText;
    /**
     * These fields start at Java defaults. Because cachedText starts as null, the first call with
     * non-empty text always rebuilds the layout.
     */
    public Layout.Alignment textAlignment;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public float size;
    public boolean keepSpans;
    public int foregroundColor;
    public int backgroundColor;
    public int windowColor;
    public int edgeColor;
    public int edgeType;
    public float textSize;
    /**
     * Holds the last bottomPaddingFraction, which also decides whether draw uses explicit line
     * placement.
     */
    public float verticalFraction;
    public int boundLeft;
    public int boundTop;
    public int boundRight;
    public int boundBottom;
    public float cachedTextPaddingX;
    public float cachedTextPaddingY;

    // Derived drawing variables.
    public StaticLayout layout;
    public int textLeft;
    public int textTop;
    /**
     * Horizontal padding in pixels; the window rectangle extends by this much on both sides.
     */
    public int paddingPx;

    /**
     * @param context The parent context.
     */
    @SuppressLint("ResourceType")
    public CuePainter(Context context) {
        // Index 0 and index 1 in styledAttributes follow the order of this array.
        final int[] defaultTypedArrayKeys = new int[]{
                android.R.attr.lineSpacingExtra,
                android.R.attr.lineSpacingMultiplier,
        };

        final TypedArray styledAttributes = context
                .obtainStyledAttributes(null, defaultTypedArrayKeys, 0, 0);
        // If the theme sets neither attribute, the defaults are no extra spacing and a multiplier
        // of 1.
        spacingAdd = styledAttributes.getDimensionPixelSize(0, 0);
        spacingMult = styledAttributes.getFloat(1, 1);
        // The TypedArray is recycled once its values are read.
        styledAttributes.recycle();

        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // Converts 2dp to pixels. At densityDpi 480 with DENSITY_DEFAULT 160, 2*480/160 gives 6px.
        final int twoDpInPx =
                Math.round((2f * displayMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT);

        cornerRadii = new float[]{
                twoDpInPx, twoDpInPx, twoDpInPx, twoDpInPx,
                twoDpInPx, twoDpInPx, twoDpInPx, twoDpInPx};

        outlineWidth = (float) twoDpInPx;
        shadowRadius = (float) twoDpInPx;
        shadowOffset = (float) twoDpInPx;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws the provided {@link Cue} into a canvas with the specified styling.
     *
     * <p>A call to this method is able to use cached results of calculations made during the
     * previous call, and so an instance of this class is able to optimize repeated calls to this
     * method with the same {@code cue} by providing the same {@link CuePainter} instance.
     *
     * <p>Clients should not mutate {@code cue}. Instead they should use a different {@link CuePainter}
     * instance.
     *
     * @param context           The view's context.
     * @param cue               The cue to draw.
     * @param keepSpans         Whether the spans of the cue text are kept.
     * @param captionStyle      The style to draw the cue with.
     * @param textSize          The text size to use when drawing the cue text, in pixels.
     * @param bottomPaddingFraction The padding fraction to apply to the bottom of the screen
     * @param canvas            The target canvas.
     * @param cueBoxLeft        The left position of the enclosing cue box.
     * @param cueBoxTop         The top position of the enclosing cue box.
     * @param cueBoxRight       The right position of the enclosing cue box.
     * @param cueBoxBottom      The bottom position of the enclosing cue box.
     */
    @SuppressWarnings("ReferenceEquality")
    public void draw(
            Context context,
            Cue cue,
            boolean keepSpans,
            CaptionStyleCompat captionStyle,
            float textSize,
            float bottomPaddingFraction,
            Canvas canvas,
            int cueBoxLeft,
            int cueBoxTop,
            int cueBoxRight,
            int cueBoxBottom) {
        CharSequence cueText = cue.text;
        if (TextUtils.isEmpty(cueText)) {
            // Nothing to draw.
            return;
        }

        // Set when any input below differs from its cached copy. Every cached field is updated
        // even after the flag is set, so after the block the cache matches this call's inputs.
        boolean textPaintChanged = false;

        // Dropping spans turns the text into a plain String, and that String is what gets cached.
        if (!keepSpans) {
            cueText = cueText.toString();
        }
        // Checks the reference first, then equals, so a new but equal String still counts as
        // unchanged.
        if (cachedText != cueText && (cachedText == null || !cachedText.equals(cueText))) {
            cachedText = cueText;
            textPaintChanged = true;
        }
        if (textAlignment != cue.textAlignment) {
            textAlignment = cue.textAlignment;
            textPaintChanged = true;
        }
        if (line != cue.line) {
            line = cue.line;
            textPaintChanged = true;
        }
        if (lineType != cue.lineType) {
            lineType = cue.lineType;
            textPaintChanged = true;
        }
        if (!Util.areEqual(lineAnchor, cue.lineAnchor)) {
            lineAnchor = cue.lineAnchor;
            textPaintChanged = true;
        }
        if (position != cue.position) {
            position = cue.position;
            textPaintChanged = true;
        }
        if (!Util.areEqual(positionAnchor, cue.positionAnchor)) {
            positionAnchor = cue.positionAnchor;
            textPaintChanged = true;
        }
        if (size != cue.size) {
            size = cue.size;
            textPaintChanged = true;
        }
        if (this.keepSpans != keepSpans) {
            this.keepSpans = keepSpans;
            textPaintChanged = true;
        }
        if (foregroundColor != captionStyle.foregroundColor) {
            foregroundColor = captionStyle.foregroundColor;
            textPaintChanged = true;
        }
        if (backgroundColor != captionStyle.backgroundColor) {
            backgroundColor = captionStyle.backgroundColor;
            textPaintChanged = true;
        }
        if (windowColor != captionStyle.windowColor) {
            windowColor = captionStyle.windowColor;
            textPaintChanged = true;
        }
        if (cachedTextPaddingX != captionStyle.textPaddingX) {
            cachedTextPaddingX = captionStyle.textPaddingX;
            textPaintChanged = true;
        }
        if (cachedTextPaddingY != captionStyle.textPaddingY) {
            cachedTextPaddingY = captionStyle.textPaddingY;
            textPaintChanged = true;
        }
        if (edgeType != captionStyle.edgeType) {
            edgeType = captionStyle.edgeType;
            textPaintChanged = true;
        }
        if (edgeColor != captionStyle.edgeColor) {
            edgeColor = captionStyle.edgeColor;
            textPaintChanged = true;
        }
        // The typeface is stored only on textPaint, so it is compared with and applied to the
        // paint directly.
        if (!Util.areEqual(textPaint.getTypeface(), captionStyle.typeface)) {
            textPaint.setTypeface(captionStyle.typeface);
            textPaintChanged = true;
        }
        if (this.textSize != textSize) {
            this.textSize = textSize;
            textPaintChanged = true;
        }
        if (verticalFraction != bottomPaddingFraction) {
            verticalFraction = bottomPaddingFraction;
            textPaintChanged = true;
        }
        if (boundLeft != cueBoxLeft
                || boundTop != cueBoxTop
                || boundRight != cueBoxRight
                || boundBottom != cueBoxBottom) {
            boundLeft = cueBoxLeft;
            boundTop = cueBoxTop;
            boundRight = cueBoxRight;
            boundBottom = cueBoxBottom;
            textPaintChanged = true;
        }

        if (!textPaintChanged) {
            // Nothing changed since the previous call, so the cached layout is drawn again.
            drawLayout(canvas);
            return;
        }

        int parentWidth = boundRight - boundLeft;
        int parentHeight = boundBottom - boundTop;

        // Padding scales with text size. At textSize 40, textPaddingY 0.25 gives (int)(10 + 0.5) =
        // 10px for bottomPadding. With textPaddingY 0, bottomPadding is 0.
        textPaint.setTextSize(textSize);
        int bottomPadding = (int) (textSize * cachedTextPaddingY + 0.5f);
        // Without a horizontal padding in the style, 1/8 of the text size is used.
        int paddingPx = (int) (textSize * (cachedTextPaddingX == 0f ? 0.125f : cachedTextPaddingX) + 0.5f);

        // Padding applies on both sides, so it is subtracted twice. For a box 1000 wide at
        // textSize 40 with the default padding, paddingPx is (int)(5 + 0.5) = 5 and availableWidth
        // is 990.
        int textPaddingPx = paddingPx * 2;
        int availableWidth = parentWidth - textPaddingPx;
        int textWidth = availableWidth;
        // size is a fraction of the available width; 0.5 of 990 gives 495.
        if (size != Cue.DIMEN_UNSET) {
            textWidth = (int) (availableWidth * size);
        }
        // The layout fields keep their previous values, but the cache already holds this call's
        // inputs. A repeat call with the same inputs therefore takes the drawLayout path and
        // repaints the last layout that was built.
        if (textWidth <= 0) {
            Log.w("CuePainter", "Skipped drawing subtitle cue (insufficient space)");
            return;
        }

        // A cue without an alignment is centered.
        Layout.Alignment alignment = textAlignment == null ? Layout.Alignment.ALIGN_CENTER : textAlignment;

        // This first layout only measures the text; its line widths decide how wide the cue is.
        StaticLayout textLayout =
                layout =
                        new StaticLayout(
                                cueText,
                                textPaint,
                                textWidth,
                                alignment,
                                spacingMult,
                                spacingAdd,
                                true);

        int textHeight = textLayout.getHeight();

        int crPadding = paddingPx * 2;
        int maxWidth = 0;
        // Takes the widest line rounded up, plus padding on both sides. Lines of 300.2 and 410.7
        // px with paddingPx 5 give 411 + 10 = 421.
        for (int i = 0; i < textLayout.getLineCount(); i++) {
            maxWidth = Math.max((int) Math.ceil(textLayout.getLineWidth(i)), maxWidth);
        }
        maxWidth += crPadding;

        int bitmapWidth = maxWidth;

        int left;
        int right;
        // position is a fraction of the box width. With width 1000, position 0.5 and boundLeft 0,
        // the anchor is at 500. END puts the right edge there, giving left 500 - 421 = 79. MIDDLE
        // centers on it, giving (1000 - 421)/2 = 289. left is then clamped to the box and right to
        // its right edge, which can narrow the width.
        if (position != Cue.DIMEN_UNSET) {
            left = Math.round(parentWidth * position) + boundLeft;
            if (positionAnchor == Cue.ANCHOR_TYPE_END) {
                left -= bitmapWidth;
            } else if (positionAnchor == Cue.ANCHOR_TYPE_MIDDLE) {
                left = (2 * left - bitmapWidth) / 2;
            }
            left = Math.max(left, boundLeft);
            right = Math.min(left + bitmapWidth, boundRight);
        } else {
            // Without a position, the cue is centered horizontally and not clamped.
            left = (parentWidth - bitmapWidth) / 2 + boundLeft;
            right = left + bitmapWidth;
        }

        int top;
        // Explicit line placement applies only when bottomPaddingFraction is exactly 0.08 and the
        // cue sets line. Any other fraction uses the bottom-padding branch below.
        if (verticalFraction == 0.08f && line != Cue.DIMEN_UNSET) {
            if (lineType == Cue.LINE_TYPE_FRACTION) {
                top = Math.round(parentHeight * line) + boundTop;
            } else {
                // line is a number of lines, counted from the top when non-negative, else from the bottom
                int possibleHeight = textLayout.getLineBottom(0)
                        - textLayout.getLineTop(0);
                if (line >= 0) {
                    top = Math.round(line * possibleHeight) + boundTop;
                } else {
                    top = Math.round((line + 1) * possibleHeight) + boundBottom;
                }
            }
            // END makes top the bottom edge: top 540 with textHeight 100 becomes 440. MIDDLE
            // centers on it instead: (1080 - 100)/2 = 490.
            if (lineAnchor == Cue.ANCHOR_TYPE_END) {
                top -= textHeight;
            } else if (lineAnchor == Cue.ANCHOR_TYPE_MIDDLE) {
                top = (2 * top - textHeight) / 2;
            }
            // The bottom is checked first. Text taller than the box ends up bottom-aligned and
            // extends above boundTop.
            if (top + textHeight > boundBottom) {
                top = boundBottom - textHeight;
            } else if (top < boundTop) {
                top = boundTop;
            }
        } else {
            // Place the subtitle above the bottom padding fraction of the cue box.
            top = boundBottom - textHeight - (int) (parentHeight * bottomPaddingFraction);
        }

        // The final layout is rebuilt at the clamped width right - left, so the text wraps to the
        // space left after positioning. The background path and drawLayout both use this layout.
        textLayout =
                new StaticLayout(
                        cueText,
                        textPaint,
                        right - left,
                        alignment,
                        spacingMult,
                        spacingAdd,
                        true);

        this.layout = textLayout;
        textLeft = left;
        textTop = top;
        this.paddingPx = paddingPx;

        // The path is rebuilt only while the background is visible. With a transparent background
        // the old path stays, and drawLayout skips it.
        if (Color.alpha(backgroundColor) > 0) {
            backgroundPath.reset();
            backgroundPaint.setColor(backgroundColor);

            int previousBottom = textLayout.getLineTop(0);
            for (int i = 0, textLayoutLineCount = textLayout.getLineCount(); i < textLayoutLineCount; i++) {
                final float lineLeft = textLayout.getLineLeft(i);
                // Each line's rectangle covers the line's text widened by paddingPx on each side,
                // starting bottomPadding above the ascent. Lines are joined with UNION, so
                // overlapping rounded rectangles form one shape.
                lineRect.left = lineLeft - paddingPx;
                lineRect.right = textLayout.getLineRight(i) + paddingPx;
                int baseline = textLayout.getLineBaseline(i);
                lineRect.top = baseline + textLayout.getLineAscent(i) - bottomPadding;
                lineRect.bottom = IntArithmetic.scaleAndAdd(bottomPadding, 5, 4, textLayout.getLineDescent(i) + baseline);
                linePath.reset();
                int currentBottom = textLayout.getLineBottom(i);
                linePath.addRoundRect(lineRect, cornerRadii, Path.Direction.CW);

                backgroundPath.op(linePath, Path.Op.UNION);
                previousBottom = currentBottom;
            }
        }

        drawLayout(canvas);
    }

    /**
     * Draws a previously constructed layout.
     */
    public final void drawLayout(Canvas canvas) {
        // Uses only stored state, so it can repaint the last cue without any draw inputs.
        final StaticLayout layout = this.layout;
        if (layout == null) {
            // Nothing to draw.
            return;
        }

        // Drawing happens in layout coordinates after the translate. restoreToCount undoes the
        // translate, but paint changes remain.
        int saveCount = canvas.save();
        canvas.translate(textLeft, textTop);

        // Draw the window.

        if (Color.alpha(windowColor) > 0) {
            // The window covers the full layout height and the layout width plus paddingPx on each
            // side.
            backgroundPaint.setColor(windowColor);
            canvas.drawRect(
                    -paddingPx,
                    0,
                    layout.getWidth() + paddingPx,
                    layout.getHeight(),
                    backgroundPaint);
        }

        // Draw the background.
        if (Color.alpha(backgroundColor) > 0) {
            backgroundPaint.setColor(backgroundColor);
            canvas.drawPath(backgroundPath, backgroundPaint);
        }

        // Draw any edges.
        if (edgeType == CaptionStyleCompat.EDGE_TYPE_OUTLINE) {
            // Outline: the text is first stroked in edgeColor, then the fill pass below covers the
            // inside, leaving a ring.
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeWidth(outlineWidth);
            textPaint.setColor(edgeColor);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            layout.draw(canvas);
        } else if (edgeType == CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW) {
            // Drop shadow only sets a shadow layer, which the single text pass below draws.
            textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, edgeColor);
        } else if (edgeType == CaptionStyleCompat.EDGE_TYPE_RAISED
                || edgeType == CaptionStyleCompat.EDGE_TYPE_DEPRESSED) {
            // Raised draws a white highlight toward the upper left, then the final pass adds an
            // edgeColor shadow toward the lower right; depressed swaps the two colors. The offset
            // is half the shadow radius, so 3px for a 6px radius.
            boolean raised = edgeType == CaptionStyleCompat.EDGE_TYPE_RAISED;
            int colorUp = raised ? Color.WHITE : edgeColor;
            int colorDown = raised ? edgeColor : Color.WHITE;
            float offset = shadowRadius / 2f;
            textPaint.setColor(foregroundColor);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setShadowLayer(shadowRadius, -offset, -offset, colorUp);
            layout.draw(canvas);
            textPaint.setShadowLayer(shadowRadius, offset, offset, colorDown);
        }

        // Draw the text.
        textPaint.setColor(foregroundColor);
        textPaint.setStyle(Paint.Style.FILL);
        layout.draw(canvas);
        // Clears the shadow so the next pass starts without one.
        textPaint.setShadowLayer(0, 0, 0, 0);

        canvas.restoreToCount(saveCount);
    }
}
