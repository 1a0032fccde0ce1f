/*
 * Image view that owns one AnimatorSet, built for it by AnimationUtils.getPanoDeviceAnimatorSet,
 * and passes that set back to AnimationUtils on each draw while shouldAnimate is true;
 * endAnimation hands the same set to AnimationUtils.endAnimationSet.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.SMPano;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quatador.mobile.ads.sponsoredmoments.utils.AnimationUtils;

public class SMPanoDeviceIcon extends AppCompatImageView {

    /**
     * Assigned in every constructor with this view as the target, so it is never null once
     * construction finishes.
     */
    public final AnimatorSet animatorSet;

    public boolean shouldAnimate = true;

    public SMPanoDeviceIcon(final Context context) {
        super(context);
        animatorSet = AnimationUtils.getPanoDeviceAnimatorSet(this);
    }

    public SMPanoDeviceIcon(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        animatorSet = AnimationUtils.getPanoDeviceAnimatorSet(this);
    }

    public SMPanoDeviceIcon(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animatorSet = AnimationUtils.getPanoDeviceAnimatorSet(this);
    }

    public void endAnimation() {
        AnimationUtils.endAnimationSet(animatorSet);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every onDraw pass, not once, so each redraw of this view calls the helper again.
        // Only setShouldAnimate(false) skips it, and endAnimation leaves the flag unchanged.
        if (shouldAnimate) {
            AnimationUtils.endAndStartAnimatorSet(animatorSet);
        }

    }

    public void setShouldAnimate(final boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }
}
