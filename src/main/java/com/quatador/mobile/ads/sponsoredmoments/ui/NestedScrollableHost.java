/*
 * Wraps a single child inside a ViewPager2 and decides, per gesture, whether the child or the
 * pager handles the drag. init locates the nearest ancestor ViewPager2 once, on the first
 * pre-draw. onInterceptTouchEvent then claims the gesture on touch down if the child can scroll
 * along the pager's axis. On move, it keeps or releases the gesture depending on the dominant
 * direction. It steers only through requestDisallowInterceptTouchEvent and always returns the
 * FrameLayout result.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Lets the child scroll inside a parent ViewPager2 before the pager takes over the touch.
 */

public class NestedScrollableHost extends FrameLayout {

    public int touchSlop = 0;
    public ViewPager2 viewPager;
    public float initialX = 0f;
    public float initialY = 0f;


    /**
     * Orientation 0 is horizontal and 1 is vertical, matching ViewPager2's constants. The
     * direction is negated, so a drag of dx = +40 asks whether the child can scroll toward its
     * start. The method expects a child at index 0.
     */
    public final boolean canScrollInOrientation(int orientation, float direction) {
        int mDirection = (int) -direction;
        View target = getChildAt(0);
        if (orientation == 0) {
            return target.canScrollHorizontally(mDirection);
        } else if (orientation == 1) {
            return target.canScrollVertically(mDirection);
        }
        throw new IllegalArgumentException();
    }

    // Function to initialize NestedScrollableHost
    public final void init(Context context){
        // Scaled to the device's density, so the threshold below is in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Walks up the parent chain until it reaches the first ViewPager2 or a parent that
                // is not a View, such as the root.
                view = (View) getParent();
                while (view != null) {
                    if (view instanceof ViewPager2) {
                        break;
                    }
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                if (view instanceof ViewPager2) {
                    viewPager = (ViewPager2) view;
                }
                // Removing the listener makes the search run once; returning false cancels only
                // this single draw pass.
                getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }

            // Cursor for the parent walk, held as a field of the anonymous listener.
            View view = null;
        });

    }

    // Constructor
    public NestedScrollableHost(@NonNull Context context) {
        super(context);
        init(context);
    }

    // Constructor
    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // Constructor
    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // Constructor
    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    // On intercept touch event of a child view
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Until a pager is found, the view behaves as a plain FrameLayout.
        if (viewPager != null) {
            int vpOrientation = viewPager.getOrientation();
            // If the child cannot scroll either way along the pager's axis, the pager keeps full
            // control.
            boolean canScroll = canScrollInOrientation(vpOrientation, -1f) ||
                    canScrollInOrientation(vpOrientation, 1f);
            if (canScroll) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    initialX = ev.getX();
                    initialY = ev.getY();
                    // Blocks interception by ancestors on touch down, so the child gets the first
                    // chance; later moves may release it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = ev.getX() - initialX;
                    float dy = ev.getY() - initialY;
                    boolean isVpHorizontal = vpOrientation == 0;

                    // Movement along the pager's axis is halved. For a horizontal pager with dx =
                    // 40 and dy = 30, scaledDx is 20 and scaledDy is 30, so the vertical component
                    // dominates.
                    float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
                    float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);

                    // Below the slop no decision is made, and the earlier disallow from touch down
                    // stays in force.
                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // A dominant drag across the pager's axis is released to ancestors, such
                        // as an enclosing list.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            // Along the pager's axis, the child keeps the gesture while it can
                            // still scroll that way. At its edge the gesture goes back to the
                            // pager so paging continues.
                            if (canScrollInOrientation(vpOrientation, isVpHorizontal ? dx : dy)) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
