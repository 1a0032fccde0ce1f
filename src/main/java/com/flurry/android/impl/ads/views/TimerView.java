package com.flurry.android.impl.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.core.util.DeviceScreenUtil;

/**
 * The TimerView implements a text view drawn over a circular arc that shows the timer's progress.
 */
public class TimerView {
    // ----
    // CONFIG
    // ----
    public static int inset;

    // Stroke width of the circular line, in pixels
    public static int strokeWidth;

    // ----
    // Members
    // ----
    public Path arcPath = null;
    public PathShape arcShape = null;
    public ShapeDrawable arcDrawable = null;
    public TextView timerText = null;

    public float degreesPerSecond;
    public int radius = 0;
    public RectF arcBounds = null;

    /**
     * Sizes the timer to the given area. inset and strokeWidth are static, so every construction
     * overwrites them for all instances.
     */
    public TimerView(Context context, int width, int height) {
        degreesPerSecond = 0;
        arcBounds = null;

        inset = DeviceScreenUtil.dpToPx(2);
        strokeWidth = DeviceScreenUtil.dpToPx(1);

        // The radius is half the shorter side, e.g. 80 x 60 px gives 30.
        radius = (width < height) ? width / 2 : height / 2;

        timerText = new TextView(context);
        timerText.setTextColor(Color.WHITE);
        timerText.setTypeface(Typeface.MONOSPACE);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timerText.setGravity(Gravity.CENTER);
    }

    /**
     * Leaves radius at 0 and timerText null. The static inset and strokeWidth are set in raw
     * pixels here, not converted from dp.
     */
    public TimerView() {
        degreesPerSecond = 0;
        arcBounds = null;

        inset = 3;
        strokeWidth = 1;
    }

    /**
     * Return a Drawable containing a circular timer rendered in a arc segment that
     * progresses around the full circumference based on the current timeMs.
     *
     * @param timeMs number of ms to display
     * @return Drawable of the timer arc
     */
    public Drawable createBackgroundDrawable(int timeMs) {
        // Create circle bounds
        arcBounds = new RectF();

        // The oval spans inset to radius - inset on both axes, e.g. radius 30 and inset 4 give
        // 4..26.
        arcBounds.set(inset, inset, radius - inset, radius - inset);

        // Create arc
        arcPath = new Path();
        // In Path angles, -90 is the top of the oval. A negative sweep runs counterclockwise from
        // there.
        arcPath.arcTo(arcBounds, -90, -degreesPerSecond * (timeMs / 1000f) + 1, false);
        // The path is laid out in a radius x radius box, and PathShape scales that box to the
        // drawable's bounds when drawing.
        arcShape = new PathShape(arcPath, radius, radius);

        // Set up the Shape Drawable
        arcDrawable = new ShapeDrawable(arcShape);
        // The intrinsic size is the full shorter side (2 * radius), not the radius used for the
        // path box.
        arcDrawable.setIntrinsicHeight(2 * radius);
        arcDrawable.setIntrinsicWidth(2 * radius);
        arcDrawable.getPaint().setStyle(Paint.Style.STROKE);
        arcDrawable.getPaint().setColor(Color.WHITE);
        arcDrawable.getPaint().setStrokeWidth(strokeWidth);        // Outline the arc
        arcDrawable.getPaint().setAntiAlias(true);

        // Set up a semi-transparent black circle behind the arc
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLACK);  // The base drawable's color
        background.setShape(GradientDrawable.OVAL);  // Circular
        background.setAlpha(178);  // About 70% opaque

        // Layer this circular background behind the arc
        Drawable[] layers = new Drawable[]{background, arcDrawable};
        // LayerDrawable draws in array order, so the dark circle stays behind the white arc.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        return layerDrawable;
    }

    /**
     * Returns null when built with the no-argument constructor.
     */
    public View getView() {
        return timerText;
    }

    /**
     * Update the timer to display the current time left
     */
    public void refreshTimerView(int timeUntilSkipAvailableMs) {
        // Nothing is posted without a text view. The tick task is posted before the refresh task.
        if (timerText != null) {
            FlurryAdModuleInternal.getInstance().postOnMainHandler(new TimerTickTask(this, timeUntilSkipAvailableMs));
            FlurryAdModuleInternal.getInstance().postOnMainHandler(new TimerRefreshTask(this, timeUntilSkipAvailableMs));
        }
    }

    /**
     * Update the timer's duration in Milliseconds
     *
     * @param durationMillis total duration of the timer
     */
    public void setTimerDurationInMillis(int durationMillis) {
        // Update the degree amount based on 360 degrees/ time
        degreesPerSecond = 360f / (durationMillis / 1000f);

        // The background is built and applied on the main thread because it changes a view.
        FlurryAdModuleInternal.getInstance().postOnMainHandler(new Runnable() {
            @Override
            public void run() {
                // Uses the full duration, so the arc starts at its largest sweep.
                Drawable background = createBackgroundDrawable(durationMillis);
                timerText.setBackground(background);
            }
        });
    }
}
