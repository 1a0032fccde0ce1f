/*
 * Floats tinted icons out of a point inside a container: each fire call places an icon, flings it
 * upward, springs it sideways, and fades and scales it with an AnimatorSet. The fling and spring
 * start only once the icon is laid out, since the sideways bounds need its width. When the fade
 * ends, the icon is removed, reset and queued in the cache, which later fire calls use before
 * creating new views.
 */
package com.yahoo.mobile.client.android.abu.tv.common.favor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.yahoo.mobile.client.android.abu.tv.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.Random;

/**
 * 点赞动画 Animator
 */
public class FavorAnimator {
    public static final int RIGHT = 0, LEFT = 1, UP = 2, DOWN = 3;

    private static final String TAG = "FavorAnimator";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
    }

    /**
     * One is picked at random per icon and passed as the additive term of a LightingColorFilter
     * whose multiplier keeps the drawable's own colour.
     */
    private static int[] colors = new int[]{0xFADC00, 0x8300FF, 0xFF5050};

    /**
     * Each icon scales from startScale to a random end in [startScale, startScale + maxScale),
     * here 0.5 up to below 2.0; maxFade caps the alpha curve.
     */
    private float startScale = .5f;
    private float maxScale = 1.5f;
    private float maxFade = 1f;
    /**
     * 点赞图标动画时长
     */
    private final int durationMili;

    /**
     * 缓存集合类
     */
    private Queue<AppCompatImageView> cache = new ArrayDeque<>();

    /**
     * 容纳布局
     */
    private final ViewGroup container;

    /**
     * 这里随机数生成一个伪随机数从而为点赞添加随机性
     */
    private Random random = new Random();

    public FavorAnimator(@NonNull ViewGroup viewGroup, int duration) {
        container = viewGroup;
        durationMili = duration;
    }

    private FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * ends holds the window coordinates (x, y) of the launch point; null or fewer than two values
     * do nothing, and a point above the container's top adds no icon.
     */
    public void fire(int[] ends, int toward) {
        if (container == null || ends == null || ends.length < 2)
            return;
        int[] start = new int[2];
        int[] cL = new int[2];
        container.getLocationInWindow(cL);
        // Converts to container coordinates, e.g. a point at (300, 900) in a container at window
        // (0, 200) gives (300, 700).
        start[0] = ends[0] - cL[0];
        start[1] = ends[1] - cL[1];
        final AppCompatImageView imageView;
        // Reuses an icon that an earlier animation's end listener put back, else creates one.
        if (null == cache.peek()) {
            imageView = new AppCompatImageView(container.getContext());
        } else {
            imageView = cache.poll();
        }
        imageView.setImageResource(R.drawable.tv_ic_love_anim);
        final int colorIndex = random.nextInt(colors.length);
        imageView.setColorFilter(new LightingColorFilter(0xFFFFFF, colors[colorIndex]));
        final FrameLayout.LayoutParams params = generateDefaultLayoutParams();
        params.leftMargin = start[0];
        // The icon is placed at the container's top; its vertical start is applied later as
        // translationY, so the fling can move it back toward the minimum of 0.
        params.topMargin = 0;
        final int startTop = start[1];
        if (startTop < 0) return;
        container.addView(imageView, params);
        // Upward speed in px/s is twice the container height per duration, e.g. height 1000 and
        // duration 2000 ms give -1000 and a friction of 1000 / 2000 = 0.5.
        float temp = -(container.getHeight() * 2f / durationMili * 1000);
        final FlingAnimation va = new FlingAnimation(imageView, DynamicAnimation.TRANSLATION_Y);
        final SpringAnimation va2 = new SpringAnimation(imageView, DynamicAnimation.TRANSLATION_X);
        va.setStartVelocity(temp);
        va.setMinValue(0f);
        final float abs = Math.abs(temp);
        // Falls back to 1.1 when the ratio is 0, as with a container of height 0, because
        // FlingAnimation rejects a friction that isn't positive.
        va.setFriction(abs / durationMili > 0 ? abs / durationMili : 1.1f);
        va2.setStartValue(0);
        // Sideways kick of 400 to 1399 px/s in a random direction.
        float toX = (random.nextInt(1000) + 400) * (random.nextBoolean() ? -1 : 1);
        va2.setStartVelocity(toX);

        // Alpha goes 0.8, 1, 0.2, 0 over the full duration, and its end, not the fling or the
        // spring, decides when the icon is recycled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView,"alpha", maxFade * .8f, maxFade, maxFade * .2f, 0f);
        animator.setDuration(durationMili);
        final AppCompatImageView view = imageView;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing before caching leaves a cached view without a parent, so a later
                // addView accepts it; resetting the translations clears the previous flight.
                container.removeView(view);
                cache.add((AppCompatImageView) view);
                va.cancel();
                va2.cancel();
                view.setTranslationY(0f);
                view.setTranslationX(0f);
            }
        });
        float endScale = startScale + random.nextFloat() * maxScale;
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", startScale, endScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", startScale, endScale);
        // Scale takes a fixed 1000 ms, independent of durationMili.
        animatorX.setDuration(1000);
        animatorY.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator, animatorX, animatorY);
        set.start();

        // left and right are known only after layout, so motion starts here; removing the listener
        // first makes it run once per fire, even for a reused view.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                try {
                    v.removeOnLayoutChangeListener(this);
                    v.setTranslationY(startTop);
                    va.start();
                    float x = (left + right) / 2;
                    // Bounds of the icon at scale endScale, kept inside the container. Example: left 100,
                    // right 160 and endScale 2 give x 130, offsetW 120, maxLeft 70 and maxRight 190.
                    float offsetW = (right - left) * endScale;
                    int maxLeft = (int) (x - offsetW / 2);
                    if (maxLeft > 0) {
                        maxLeft = (int) (x - offsetW / 2);
                    } else {
                        maxLeft = 0; //贴左边缘
                    }
                    int maxRight = (int) (x + offsetW / 2);
                    if (maxRight < container.getWidth()) {
                        maxRight = (int) (x + offsetW / 2);
                    } else {
                        maxRight = (int) container.getWidth(); //贴右边缘
                    }
                    // min and max bound translationX so the scaled icon stays inside the
                    // container; the spring settles at their midpoint with a random damping ratio
                    // in [0, 1).
                    float min = -maxLeft;
                    float max = container.getWidth() - maxRight;
                    SpringForce springForce = new SpringForce();
                    springForce.setDampingRatio(random.nextFloat()).setStiffness(50.0f).setFinalPosition((min + max) / 2);
                    va2.setSpring(springForce);
                    va2.setMinValue(min);
                    va2.setMaxValue(max);
                    va2.start();
                } catch (Exception e) {}
            }
        });
    }

    public void cancel() {
    }
}
