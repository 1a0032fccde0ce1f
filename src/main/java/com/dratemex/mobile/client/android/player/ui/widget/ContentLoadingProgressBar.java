package com.dratemex.mobile.client.android.player.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;

import com.dratemex.mobile.client.android.SafeRunnable;

/**
 * A progress bar that can be shown and hidden before a minimum amount of time to avoid near-instant
 * flashes of content.
 */
public class ContentLoadingProgressBar extends ProgressBar {

    /**
     * MIN_SHOW_TIME is how long, in ms, the bar stays visible once shown. MIN_DELAY is how long
     * show() waits before it appears, so a hide() within 200 ms means it never appears.
     */
    private static final int MIN_SHOW_TIME = 100;
    private static final int MIN_DELAY = 200;
    /**
     * -1 means the bar is not currently shown. hide() relies on this to choose between hiding at
     * once and hiding after a delay.
     */
    public long shownAtMillis = -1L;
    public boolean hidePosted = false;
    public boolean showPosted = false;
    public boolean hideRequested = false;

    public final HideRunnable hideRunnable = new HideRunnable();
    public final ShowRunnable showRunnable = new ShowRunnable();

    public ContentLoadingProgressBar(Context context) {
        this(context, null);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ContentLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Hide the progress view if it is visible. The progress view will not be
     * hidden until it has been shown for at least a minimum show time. If the
     * progress view was not yet visible, cancels showing the progress view.
     */
    @UiThread
    public void hide() {
        // ShowRunnable checks this flag, so a show run that was already posted leaves the view
        // hidden.
        hideRequested = true;
        removeCallbacks(showRunnable);
        showPosted = false;

        // Example: shown at t=1000 and hide() called at t=1040 gives diff 40, so the hide is
        // posted with a 60 ms delay and the bar stays up 100 ms in total.
        long diff = System.currentTimeMillis() - shownAtMillis;
        if (diff >= MIN_SHOW_TIME || shownAtMillis == -1) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            post(hideRunnable);
            hidePosted = true;
        } else if (!hidePosted) {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            postDelayed(hideRunnable, MIN_SHOW_TIME - diff);
            hidePosted = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending runs are dropped so none fires after detach. shownAtMillis and hideRequested
        // keep their values.
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
        showPosted = false;
        hidePosted = false;
    }

    /**
     * Show the progress view after waiting for a minimum delay. If
     * during that time, hide() is called, the view is never made visible.
     */
    @UiThread
    public void show() {
        // Reset the start time.
        shownAtMillis = -1;
        hideRequested = false;
        removeCallbacks(hideRunnable);
        hidePosted = false;

        if (!showPosted) {
            postDelayed(showRunnable, MIN_DELAY);
            showPosted = true;
        }
    }


    class HideRunnable extends SafeRunnable {

        @Override
        public final void safeRun() {
            hidePosted = false;
            // Reset so the next hide() treats the bar as not shown and posts immediately.
            shownAtMillis = -1;
            setVisibility(GONE);
        }
    }

    class ShowRunnable extends SafeRunnable {

        @Override
        public final void safeRun() {
            showPosted = false;
            if (!hideRequested) {
                shownAtMillis = System.currentTimeMillis();
                setVisibility(VISIBLE);
            }
        }
    }
}
