/*
 * Image view whose measured size comes from ScalableViewUtils.measureScalableView, fed with the
 * drawable's intrinsic size and a measure scale type, while drawing defaults to FIT_XY. Changing
 * the measure scale type requests a new layout so that the size is recomputed.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ScalableImageView extends AppCompatImageView {

    /**
     * Passed unchanged to ScalableViewUtils on every measure; it is 0 until a setter changes it.
     */
    public int measureScaleType;

    public ScalableImageView(Context context) {
        super(context);
        // Calls the superclass directly, so the overridden setScaleType and its log message are
        // bypassed.
        super.setScaleType(ScaleType.FIT_XY);
    }

    public void setMeasureScaleType(int measureScaleType) {
        // Requests layout only on a real change, so repeated calls with the same value do nothing.
        if(measureScaleType != this.measureScaleType) {
            this.measureScaleType = measureScaleType;
            requestLayout();
        }
    }

    /**
     * This is a converter method that translates {@link ImageView.ScaleType} to a measure scale type.
     *
     * @param scaleType The {@link ImageView.ScaleType} to convert.
     */
    public void setMeasureScaleType(ImageView.ScaleType scaleType) {
        setMeasureScaleType(ScalableViewUtils.convertImageScaleType(scaleType));
    }


    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.FIT_XY);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measure runs first, and its result is then replaced by
        // setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable drawable = getDrawable();

        int srcWidth, srcHeight;
        if(drawable == null) {
            // Without a drawable the source size is 0 by 0, and sizing is left to
            // ScalableViewUtils.
            srcWidth = srcHeight = 0;
        } else {
            srcWidth = drawable.getIntrinsicWidth();
            srcHeight = drawable.getIntrinsicHeight();
        }

        int[] resizedMeasures = ScalableViewUtils.measureScalableView(this,
                widthMeasureSpec, heightMeasureSpec, srcWidth, srcHeight, measureScaleType);

        // The helper returns the width at index 0 and the height at index 1.
        setMeasuredDimension(resizedMeasures[0], resizedMeasures[1]);
    }

    /**
     * Prefer {@link #setMeasureScaleType(int)} over this method.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        Log.d("ScalableImageView", "This view handles ScaleType differently from regular ImageView! " +
                "Unless you know what you are doing, use setMeasureScaleType() instead for best results.");
        super.setScaleType(scaleType);
    }

}
