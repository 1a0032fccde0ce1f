/*
 * Text view whose AnimatorSet comes from AnimationUtils.getPanoTextAnimatorSet. Each draw passes
 * the set back to AnimationUtils while shouldAnimate is true, and endAnimation ends it.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.SMPano;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quatador.mobile.ads.sponsoredmoments.utils.AnimationUtils;

public class SMPanoText extends AppCompatTextView {

    /**
     * Built in each constructor for this view and never reassigned, so endAnimation and onDraw act
     * on the same set.
     */
    public final AnimatorSet animatorSet;

    public boolean shouldAnimate = true;

    public SMPanoText(final Context context) {
        super(context);
        animatorSet = AnimationUtils.getPanoTextAnimatorSet(this);
    }

    public SMPanoText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        animatorSet = AnimationUtils.getPanoTextAnimatorSet(this);
    }

    public SMPanoText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        animatorSet = AnimationUtils.getPanoTextAnimatorSet(this);
    }

    public void endAnimation() {
        AnimationUtils.endAnimationSet(animatorSet);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Called on every draw pass, so each text change or invalidation reaches the helper again.
        // Only a false shouldAnimate prevents that; endAnimation does not clear the flag.
        if(shouldAnimate) {
            AnimationUtils.endAndStartAnimatorSet(animatorSet);
        }
    }

    public void setShouldAnimate(final boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }
}
