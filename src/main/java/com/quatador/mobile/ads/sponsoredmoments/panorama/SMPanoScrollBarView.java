/*
 * Custom view that draws a translucent rounded track across its full size, with a solid white
 * thumb of fixed width on top. Both rectangles are created in onSizeChanged, and setThumbPosition
 * moves the thumb horizontally and triggers a redraw.
 */
package com.quatador.mobile.ads.sponsoredmoments.panorama;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SMPanoScrollBarView extends View {
    public static final int THUMB_WIDTH = 150;
    /**
     * Alpha out of 255 for the track, which leaves it mostly transparent.
     */
    public static final int TRACK_ALPHA = 50;
    public static final int RADIUS = 10;

    public Paint thumbPaint;
    public Paint trackPaint;
    public RectF trackRect;
    public RectF thumbRect;

    public SMPanoScrollBarView(Context context) {
        super(context);
        init();
    }

    public SMPanoScrollBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SMPanoScrollBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SMPanoScrollBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbPaint.setColor(Color.WHITE);
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setAlpha(TRACK_ALPHA);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(trackRect, RADIUS, RADIUS, trackPaint);
        canvas.drawRoundRect(thumbRect, RADIUS, RADIUS, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackRect = new RectF(0, 0, w, h);
        // The thumb starts at the left edge and spans the full height.
        thumbRect = new RectF(0, 0, THUMB_WIDTH, h);
    }

    /**
     * Needs thumbRect, so it works only after the first onSizeChanged. The position is used as
     * given, with no clamping to the track.
     */
    public void setThumbPosition(float position) {
        thumbRect.left = position;
        thumbRect.right = position + THUMB_WIDTH;
        invalidate();
    }
}
