package com.dratemex.mobile.client.android.player.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.media3.common.text.Cue;

import com.dratemex.mobile.client.android.player.ui.captions.CaptionStyleCompat;
import com.dratemex.mobile.client.android.player.ui.captions.CuePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the current caption cues over the video, each with its own {@link CuePainter}, in the
 * caption style and at a text size that is a fraction of the view's height.
 */
public class SubtitleLayout extends View {

    private static final float DEFAULT_TEXT_SIZE_FRACTION = 0.0533f;
    private static final float DEFAULT_BOTTOM_PADDING_FRACTION = 0.08f;

    private final List<CuePainter> painters = new ArrayList<>();
    private List<Cue> cues = Collections.emptyList();
    private float textSizeFraction = DEFAULT_TEXT_SIZE_FRACTION;
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;

    public SubtitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubtitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Shows these cues in place of the current ones; null or empty clears the captions. */
    public void setCues(@Nullable List<Cue> cues) {
        List<Cue> newCues = cues == null ? Collections.<Cue>emptyList() : new ArrayList<>(cues);
        if (this.cues.equals(newCues)) {
            return;
        }
        this.cues = newCues;
        while (painters.size() < newCues.size()) {
            painters.add(new CuePainter(getContext()));
        }
        invalidate();
    }

    /** The caption text size as a fraction of the view's height (0.0533 by default). */
    public void setFractionalTextSize(float fractionOfHeight) {
        if (textSizeFraction == fractionOfHeight) {
            return;
        }
        textSizeFraction = fractionOfHeight;
        invalidate();
    }

    public void setStyle(CaptionStyleCompat style) {
        if (this.style == style) {
            return;
        }
        this.style = style;
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (cues.isEmpty() || bottom <= top || right <= left) {
            return;
        }
        float textSize = textSizeFraction * (bottom - top);
        for (int i = 0; i < cues.size(); i++) {
            painters.get(i).draw(getContext(), cues.get(i), true, style, textSize,
                    DEFAULT_BOTTOM_PADDING_FRACTION, canvas, left, top, right, bottom);
        }
    }
}
