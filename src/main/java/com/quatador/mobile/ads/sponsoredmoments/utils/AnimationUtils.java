package com.quatador.mobile.ads.sponsoredmoments.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The looping hint animations of the panorama and call-to-action views: each view builds its set
 * once and replays it from its draw pass (endAndStartAnimatorSet).
 */
public final class AnimationUtils {

    private static final long HINT_DURATION_MS = 1000L;
    private static final float ARROW_SHIFT_DP = 8f;
    private static final float DEVICE_TILT_DEGREES = 15f;

    private AnimationUtils() {
    }

    /** The call to action fades out and back in. */
    public static AnimatorSet getCtaFadeAnimatorSet(View view) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f, 1f).setDuration(HINT_DURATION_MS));
        return set;
    }

    /** The phone icon tilts left and right, as the panorama follows the device. */
    public static AnimatorSet getPanoDeviceAnimatorSet(View view) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, -DEVICE_TILT_DEGREES, DEVICE_TILT_DEGREES, 0f)
                .setDuration(HINT_DURATION_MS));
        return set;
    }

    /** The left arrow nudges to the left and back. */
    public static AnimatorSet getPanoLeftArrowAnimatorSet(View view) {
        return arrowNudge(view, -1f);
    }

    /** The right arrow nudges to the right and back. */
    public static AnimatorSet getPanoRightArrowAnimatorSet(View view) {
        return arrowNudge(view, 1f);
    }

    /** The hint text fades in. */
    public static AnimatorSet getPanoTextAnimatorSet(View view) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(HINT_DURATION_MS));
        return set;
    }

    /** Stops a set where it is; a null set is ignored. */
    public static void endAnimationSet(AnimatorSet animatorSet) {
        if (animatorSet != null) {
            animatorSet.end();
        }
    }

    /** Starts the set over unless it is running; a null set is ignored. */
    public static void endAndStartAnimatorSet(AnimatorSet animatorSet) {
        if (animatorSet != null && !animatorSet.isRunning()) {
            animatorSet.end();
            animatorSet.start();
        }
    }

    private static AnimatorSet arrowNudge(View view, float direction) {
        float shift = direction * ARROW_SHIFT_DP * view.getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, shift, 0f).setDuration(HINT_DURATION_MS));
        return set;
    }
}
