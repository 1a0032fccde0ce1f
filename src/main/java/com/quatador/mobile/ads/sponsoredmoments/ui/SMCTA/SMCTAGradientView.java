/*
 * A plain View that plays a CTA fade animation each time it draws. When animation is switched off,
 * it is forced fully opaque instead. Every constructor builds the animator set for this view, so
 * it is ready whichever constructor inflation uses.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.SMCTA;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quatador.mobile.ads.sponsoredmoments.utils.AnimationUtils;

public class SMCTAGradientView extends View {

    public AnimatorSet fadeAnimatorSet;
    public boolean shouldAnimate = true;

    public SMCTAGradientView(Context context) {
        super(context);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTAGradientView.this);
    }

    public SMCTAGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTAGradientView.this);
    }

    public SMCTAGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTAGradientView.this);
    }
    
    public SMCTAGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fadeAnimatorSet = AnimationUtils.getCtaFadeAnimatorSet(SMCTAGradientView.this);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw pass, so each redraw hands the set to endAndStartAnimatorSet, not
        // only the first one.
        if (shouldAnimate) {
            AnimationUtils.endAndStartAnimatorSet(fadeAnimatorSet);
        } else {
            // Alpha is reset to 1 so the view shows fully opaque whatever value an earlier
            // animation left.
            setAlpha(1.0f);
        }
    }

    /**
     * Takes effect on the next draw; the setter itself does not trigger a redraw.
     */
    public void setShouldAnimate(boolean shouldAnimate) {
        this.shouldAnimate = shouldAnimate;
    }
}
