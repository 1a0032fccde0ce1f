package com.dratemex.mobile.client.android.player.ui.captions;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.accessibility.CaptioningManager;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;

import com.dratemex.mobile.client.android.InternalApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A style for video captions.
 */
@InternalApi
public final class CaptionStyleCompat {
    /**
     * Edge types read by CuePainter.drawLayout. Any other value draws the text with no edge.
     */
    public static final int EDGE_TYPE_NONE = 0;
    public static final int EDGE_TYPE_OUTLINE = 1;
    public static final int EDGE_TYPE_DROP_SHADOW = 2;
    public static final int EDGE_TYPE_RAISED = 3;
    public static final int EDGE_TYPE_DEPRESSED = 4;

    public static final int USE_TRACK_COLOR_SETTINGS = 1;

    /**
     * The default caption style.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(
            Color.WHITE, Color.BLACK, Color.TRANSPARENT, EDGE_TYPE_NONE, Color.WHITE, null);

    /**
     * A preset caption style with white text on a black background.
     */
    public static final CaptionStyleCompat WHITE_ON_BLACK = new CaptionStyleCompat(
            Color.WHITE, Color.BLACK, 0xFF, EDGE_TYPE_NONE, Color.BLACK, null);

    /**
     * A preset caption style with black text on a white background.
     */
    public static final CaptionStyleCompat BLACK_ON_WHITE = new CaptionStyleCompat(
            Color.BLACK, Color.WHITE, 0xFF, EDGE_TYPE_NONE, Color.BLACK, null);

    /**
     * A preset caption style with yellow text on a black background.
     */
    public static final CaptionStyleCompat YELLOW_ON_BLACK = new CaptionStyleCompat(
            Color.YELLOW, Color.BLACK, 0xFF, EDGE_TYPE_NONE, Color.BLACK, null);

    /**
     * A preset caption style with yellow text on a blue background.
     */
    public static final CaptionStyleCompat YELLOW_ON_BLUE = new CaptionStyleCompat(
            Color.YELLOW, Color.BLUE, 0xFF, EDGE_TYPE_NONE, Color.BLACK, null);

    /**
     * Keys are found through equals and hashCode, so any style whose values match a preset maps to
     * that preset's name. The presets are declared above this map, so they are already set when it
     * is filled. If this map were moved above them, its keys would be null.
     */
    public static final Map<CaptionStyleCompat, String> PRESET_NAMES = new HashMap<CaptionStyleCompat, String>() {
        {
            put(CaptionStyleCompat.WHITE_ON_BLACK, "WHITE_ON_BLACK");
            put(CaptionStyleCompat.BLACK_ON_WHITE, "BLACK_ON_WHITE");
            put(CaptionStyleCompat.YELLOW_ON_BLACK, "YELLOW_ON_BLACK");
            put(CaptionStyleCompat.YELLOW_ON_BLUE, "YELLOW_ON_BLUE");
            put(CaptionStyleCompat.DEFAULT, "DEFAULT");
        }
    };

    /**
     * The preferred text (foreground) color.
     */
    public final int foregroundColor;

    /**
     * The preferred background color.
     */
    public final int backgroundColor;

    /**
     * The preferred window color.
     */
    public final int windowColor;

    /**
     * One of the EDGE_TYPE constants above.
     */
    public final int edgeType;

    /**
     * The preferred edge color.
     */
    public final int edgeColor;

    /**
     * The preferred typeface to use for text display, or typeface unspecified.
     *
     * @see Typeface
     */
    @Nullable
    public final Typeface typeface;

    /**
     * Padding as a multiple of the text size. CuePainter uses a zero X padding as 1/8 of the text
     * size, and Y padding as the extra space below each background line.
     */
    public final float textPaddingX;
    public final float textPaddingY;

    /**
     * @param foregroundColor   The preferred text color.
     * @param backgroundColor   The preferred background color.
     * @param windowColor       The preferred window color.
     * @param edgeType          The preferred edge type.
     * @param edgeColor         The preferred edge color.
     * @param typeface          The preferred typeface to use for text display, or null for the default typeface
     */
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor,
                          int edgeType, int edgeColor, @Nullable Typeface typeface) {
        // Styles built with this constructor have zero padding on both axes.
        this(foregroundColor, backgroundColor, windowColor,
                edgeType, edgeColor, typeface,
                0f, 0f);
    }

    public CaptionStyleCompat(int foregroundColor, int backgroundColor,
                               int windowColor, int edgeType,
                               int edgeColor, @Nullable Typeface typeface,
                               float textPaddingX, float textPaddingY) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
        this.textPaddingX = textPaddingX;
        this.textPaddingY = textPaddingY;
    }

    /**
     * Styles created here always have zero padding.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @OptIn(markerClass = UnstableApi.class)
    public static CaptionStyleCompat createFromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
        // From API 21 each field is taken from the system only when it is set, and otherwise from
        // DEFAULT. Below that, the raw fields are used and the window color is 0, which has zero
        // alpha and so is never drawn.
        if (Util.SDK_INT >= 21) {
            return new CaptionStyleCompat(
                    captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor,
                    captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor,
                    captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor,
                    captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType,
                    captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor,
                    captionStyle.getTypeface());
        }
        return new CaptionStyleCompat(captionStyle.foregroundColor,
                captionStyle.backgroundColor,
                0, /* windowColor */
                captionStyle.edgeType,
                captionStyle.edgeColor,
                captionStyle.getTypeface());
    }

    /**
     * Compares every field, padding and typeface included. It must stay in step with hashCode for
     * PRESET_NAMES lookups to work.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CaptionStyleCompat that = (CaptionStyleCompat) o;

        return foregroundColor == that.foregroundColor
                && backgroundColor == that.backgroundColor
                && windowColor == that.windowColor
                && edgeType == that.edgeType
                && edgeColor == that.edgeColor
                && Float.compare(that.textPaddingX, textPaddingX) == 0
                && Float.compare(that.textPaddingY, textPaddingY) == 0
                && Objects.equals(typeface, that.typeface);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares. Boxed floats hash by bit pattern, which
        // matches Float.compare in equals.
        return Objects.hash(foregroundColor, backgroundColor, windowColor, edgeType,
                edgeColor, textPaddingX, textPaddingY, typeface);
    }
}
