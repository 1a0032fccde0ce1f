/*
 * A singleton that holds its target activity and optional container only through weak references,
 * so it keeps neither alive. init registers lifecycle callbacks that attach on resume and detach
 * on pause. show wraps a builder's view in a FrameLayout, adds it at the bottom of the container
 * and posts a timed dismiss. Only one toast view is tracked, and each show dismisses the previous
 * toast first.
 */
package com.yahoo.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Shows Fuji toasts: one at a time, inside the container of the activity they are attached to,
 * each dismissed after its duration.
 */
public final class FujiSuperToast {
    public static final int STYLE_INFO = 0;
    public static final int STYLE_ERROR = 1;
    public static final int STYLE_SUCCESS = 2;

    private static final FujiSuperToast INSTANCE = new FujiSuperToast();

    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private WeakReference<ViewGroup> containerRef = new WeakReference<>(null);
    private boolean persistAcrossActivities;
    @Nullable
    private View currentToast;
    /**
     * A single stored Runnable, so that removeCallbacks in dismiss cancels exactly the pending
     * timer.
     */
    private final Runnable dismissRunnable = this::dismiss;

    private FujiSuperToast() {
    }

    public static FujiSuperToast getInstance() {
        return INSTANCE;
    }

    /**
     * Makes toasts follow the app's resumed activity: each resumed activity is attached, and a
     * paused one is detached.
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Resuming the activity that is already attached keeps its container and persist
                // flag. Any other activity is attached with no container and with persistence off.
                if (activityRef.get() != activity) {
                    attachToastsToActivity(activity, false);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // detach ignores a paused activity that is not the attached one.
                detachToastsFromActivity(activity);
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * The activity toasts are attached to, or null when none is.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    public void attachToastsToActivity(Activity activity, boolean persistAcrossActivities) {
        attachToastsToActivity(activity, persistAcrossActivities, null);
    }

    /**
     * Later toasts show in [container], or in the activity's content view when it is null.
     */
    public void attachToastsToActivity(Activity activity, boolean persistAcrossActivities,
            @Nullable ViewGroup container) {
        // Replacing the references neither moves nor dismisses a toast already on screen; they
        // only affect where the next show places its view.
        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(container);
        this.persistAcrossActivities = persistAcrossActivities;
    }

    public void detachToastsFromActivity(Activity activity) {
        if (activityRef.get() == activity) {
            // A persisting toast stays in the old container until its timer fires, while the
            // references are cleared, so the next show needs a new attach.
            if (!persistAcrossActivities) {
                dismiss();
            }
            activityRef = new WeakReference<>(null);
            containerRef = new WeakReference<>(null);
        }
    }

    /**
     * Removes the toast on screen, if any.
     */
    public void dismiss() {
        // Cancelling the timer first stops an old timer from later removing a toast that was shown
        // after this call.
        handler.removeCallbacks(dismissRunnable);
        View toast = currentToast;
        currentToast = null;
        if (toast != null) {
            ViewParent parent = toast.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(toast);
            }
        }
    }

    void show(FujiSuperToastBuilder builder) {
        Activity activity = activityRef.get();
        ViewGroup container = containerRef.get();
        // Without an explicit container, the activity's content view is used; with neither, show
        // returns and the builder's view is never added.
        if (container == null && activity != null) {
            container = activity.findViewById(android.R.id.content);
        }
        if (container == null) {
            return;
        }
        dismiss();
        View content = builder.getView();
        // A view can have only one parent, and addView would throw if the builder's view were
        // still attached elsewhere.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // currentToast holds this wrapper, not the content, so dismiss removes the wrapper.
        FrameLayout root = new FrameLayout(container.getContext());
        root.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.MarginLayoutParams params = newParams(container);
        // The extra margin is scaled by density, so 16 at density 3 gives a 48 px bottom margin.
        params.bottomMargin = (int) (builder.getExtraBottomMargin()
                * container.getResources().getDisplayMetrics().density);
        container.addView(root, params);
        currentToast = root;
        // A toast asked to persist is not dismissed when its activity pauses.
        persistAcrossActivities = builder.getShouldPersistAcrossActivities();
        handler.postDelayed(dismissRunnable, builder.getDuration());
    }

    /**
     * Builds match-width, wrap-height params that pin the wrapper to the bottom of FrameLayout,
     * RelativeLayout and ConstraintLayout containers. Any other container gets plain margin params
     * with no bottom alignment, so the toast's position depends on that layout.
     */
    private static ViewGroup.MarginLayoutParams newParams(ViewGroup container) {
        ViewGroup.MarginLayoutParams params;
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = android.view.Gravity.BOTTOM;
            params = frameParams;
        } else if (container instanceof android.widget.RelativeLayout) {
            android.widget.RelativeLayout.LayoutParams relativeParams =
                    new android.widget.RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM);
            params = relativeParams;
        } else if (container instanceof androidx.constraintlayout.widget.ConstraintLayout) {
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams constraintParams =
                    new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            constraintParams.bottomToBottom =
                    androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID;
            params = constraintParams;
        } else {
            params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }
}
