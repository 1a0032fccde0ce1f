/*
 * A text view that plays the same CTA fade animation on each draw, or stays fully opaque when
 * animation is switched off. Each constructor builds the animator set before the first draw can
 * use it.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.SMCTA;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.quatador.mobile.ads.sponsoredmoments.utils.AnimationUtils;

public class SMCTATextView extends AppCompatTextView {

    public final AnimatorSet fadeAnimatorSet;
    public boolean shouldAnimate = true;

    public SMCTATextView(Context context) {
        super(context);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTATextView.this);
    }

    public SMCTATextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTATextView.this);
    }

    public SMCTATextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTATextView.this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every draw pass hands the set to endAndStartAnimatorSet, so each redraw restarts the
        // animation.
        if (shouldAnimate) {
            AnimationUtils.endAndStartAnimatorSet(fadeAnimatorSet);
        } else {
            // Forces full opacity whatever alpha an earlier animation left.
            setAlpha(1.0f);
        }
    }

    /**
     * Read on the next draw; the setter does not redraw the view.
     */
    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }
}
