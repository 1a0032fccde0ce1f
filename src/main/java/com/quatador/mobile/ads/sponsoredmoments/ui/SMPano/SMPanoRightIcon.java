/*
 * Image view whose AnimatorSet comes from AnimationUtils.getPanoRightArrowAnimatorSet. Each draw
 * passes the set back to AnimationUtils while shouldAnimate is true, and endAnimation ends it on
 * request.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.SMPano;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quatador.mobile.ads.sponsoredmoments.utils.AnimationUtils;

public class SMPanoRightIcon extends AppCompatImageView {

    /**
     * Built once per instance in whichever constructor runs, always targeting this view, and never
     * reassigned.
     */
    public final AnimatorSet animatorSet;

    public boolean shouldAnimate = true;

    public SMPanoRightIcon(final Context context) {
        super(context);
        animatorSet = AnimationUtils.getPanoRightArrowAnimatorSet(this);
    }

    public SMPanoRightIcon(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        animatorSet = AnimationUtils.getPanoRightArrowAnimatorSet(this);
    }

    public SMPanoRightIcon(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animatorSet = AnimationUtils.getPanoRightArrowAnimatorSet(this);
    }

    public void endAnimation() {
        AnimationUtils.endAnimationSet(animatorSet);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The helper is reached from onDraw, so it runs on every redraw rather than once. To stop
        // these calls, set shouldAnimate to false; endAnimation alone leaves the flag true.
        if(shouldAnimate) {
            AnimationUtils.endAndStartAnimatorSet(animatorSet);
        }
    }

    public void setShouldAnimate(final boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }
}
