/*
 * Allows playback only while enough of the player's video area is on screen, and plays or pauses
 * as that changes. Attaching registers scroll and layout listeners, except for audio player views.
 * Each event evaluates at once and also reposts a delayed check, so one trailing evaluation runs
 * delayMillis after the last event. Visibility first tests the local visible rect against the
 * threshold for each dimension, then clips the global rect to the activity's content area and
 * tests again.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.dratemex.mobile.client.android.SafeRunnable;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.ViewPlaybackSurface;
import com.dratemex.mobile.client.android.player.ui.audio.AudioPlayerView;
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.AutoPlayControls;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil;
import com.dratemex.mobile.client.android.player.ui.widget.WindowUtils;

/**
 * Rule for tracking PlayerView visibility on screen.
 * Updates player state depending on whether video is visible within the threshold.
 * Visibility of the video within the parent scroll view is checked on any scroll change.
 */
public class ViewVisibilityRule implements AutoManagedPlayerViewBehavior.Rule,
        ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener  {

    public final Rect visibleRect = new Rect();
    public final Rect contentRect = new Rect();
    public PlayerView playerView;
    /**
     * Bound to the main looper, so the delayed checks run on the UI thread alongside the view
     * listeners.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DelayedUpdateRunnable updateRunnable = new DelayedUpdateRunnable();
    /**
     * This is the visible area fraction, written as a side effect of isViewVisible and set to 0
     * when the view is not visible.
     */
    public float viewPercentVisible;

    public final AutoPlayControls autoPlayControls;

    /**
     * A threshold value in range [0f, 1f]: the fraction of the view's width and height that
     * must be visible.
     */
    public float visibleThreshold;
    public final long delayMillis;

    public ViewVisibilityRule(@NonNull AutoPlayControls autoPlayControls) {
        // The defaults are a threshold of 0.7 and a 200 ms delay.
        this(autoPlayControls, 0.7f);
    }

    public ViewVisibilityRule(@NonNull AutoPlayControls autoPlayControls,
                              @FloatRange(from = 0f, to = 1f) float visibleThreshold) {
        this(autoPlayControls, visibleThreshold, 200);
    }

    public ViewVisibilityRule(@NonNull AutoPlayControls autoPlayControls,
                              @FloatRange(from = 0f, to = 1f) float visibleThreshold, long delayMillis) {
        this.autoPlayControls = autoPlayControls;
        this.visibleThreshold = visibleThreshold;
        this.delayMillis = delayMillis;
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
    }

    @Override
    public void onViewAttachedToWindow(@NonNull PlayerView playerView) {
        this.playerView = playerView;
        // Audio views keep playerView set but get no listeners, so they are evaluated only when
        // videoCanPlay is called.
        if (playerView instanceof AudioPlayerView) {
            return;
        }
        playerView.getViewTreeObserver().addOnScrollChangedListener(this);
        playerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull PlayerView playerView) {
        this.playerView = null;

        // Cancelling the pending check stops a delayed update from firing after detach.
        handler.removeCallbacks(updateRunnable);
        playerView.getViewTreeObserver().removeOnScrollChangedListener(this);
        playerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public boolean videoCanPlay() {
        return isPlayerVisible();
    }

    @Override
    public void onScrollChanged() {
        // Removing the callback before posting it keeps at most one check pending, so a burst of
        // scroll events yields a single trailing check.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, delayMillis);
        updatePlayback();
    }

    @Override
    public void onGlobalLayout() {
        // Layout changes can move the view without a scroll event, so re-evaluate here as well.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, delayMillis);
        updatePlayback();
    }

    public final void updatePlayback() {
        // Play requires visibility and no user pause. A missing view, player or media item counts
        // as not paused, and anything else pauses.
        if (isPlayerVisible() && (playerView == null ||
                playerView.getPlayer() == null ||
                playerView.getPlayer().getCurrentMediaItem() == null ||
                !MediaItemInteractionUtil.isUserPaused(playerView.getPlayer().getCurrentMediaItem()))) {
            autoPlayControls.play();
        } else {
            autoPlayControls.pause();
        }
    }

    public final boolean isPlayerVisible() {
        // A detached or parentless view always counts as invisible.
        if (playerView == null || !ViewCompat.isAttachedToWindow(playerView) ||
                playerView.getParent() == null) {
            return false;
        }

        // When the player renders into a ViewPlaybackSurface, the wrapped surface view is measured
        // instead of the PlayerView.
        if (playerView.getPlayer() != null &&
                playerView.getPlayer().getPlaybackSurface() instanceof ViewPlaybackSurface) {
            View wrappedView = ((ViewPlaybackSurface) playerView.getPlayer().getPlaybackSurface()).getView();
            return isViewVisible(wrappedView);
        } else {
            return isViewVisible(playerView);
        }
    }

    public final boolean isViewVisible(View view) {
        // getLocalVisibleRect returns false when the view is fully clipped.
        if (!view.getLocalVisibleRect(visibleRect) || view.getVisibility() != View.VISIBLE) {
           viewPercentVisible = 0f;
            return false;
        }
        // For a 400x300 view with 400x240 visible, height is 0.8 and width is 1.0, both above 0.7,
        // and the area is 0.8. The test is strict, so exactly 0.7 fails.
        float heightPercentageVisible = (float) visibleRect.height() / (float) view.getHeight();
        float widthPercentageVisible = (float) visibleRect.width() / (float) view.getWidth();
        viewPercentVisible = visibleRect.height() * visibleRect.width() / (float)(view.getHeight() * view.getWidth());

        if (heightPercentageVisible > visibleThreshold &&
                    widthPercentageVisible > visibleThreshold) {
            // visibleRect is overwritten with the view's global rect. If no activity is found,
            // contentRect keeps whatever it last held.
            WindowUtils.getAbsoluteGlobalRect(view, visibleRect);
            Activity activity = ActivityUtil.scanForActivity(playerView.getContext());
            if (activity != null) {
                WindowUtils.getAbsoluteContentGlobalRect(activity, contentRect);
            }
            // intersect clips visibleRect in place to the content area, so the ratios recomputed
            // next count only the part inside it.
            boolean isFullyVisible = visibleRect.intersect(contentRect);

            heightPercentageVisible = (float) visibleRect.height() / (float) view.getHeight();
            widthPercentageVisible = (float) visibleRect.width() / (float) view.getWidth();
            viewPercentVisible = visibleRect.height() * visibleRect.width() / (float)(view.getHeight() * view.getWidth());
            // Both dimensions must still exceed the threshold after clipping.
            return isFullyVisible && heightPercentageVisible > visibleThreshold &&
                    widthPercentageVisible > visibleThreshold;
        }
        return false;
    }

    public float getViewPercentVisible() {
        return viewPercentVisible;
    }

    /**
     * Updates the visibility threshold value of this rule and re-evaluates it so that it
     * takes effect.
     */
    public void updateRule(float threshold) {
        this.visibleThreshold = threshold;
        // Reusing onScrollChanged gives an immediate evaluation plus the trailing delayed one.
        onScrollChanged(); //fire off an update so we don't wait for another scroll
    }

    private class DelayedUpdateRunnable extends SafeRunnable {
        @Override
        public final void safeRun() {
            // The delayed check repeats the same evaluation once events have settled.
            updatePlayback();
        }
    }
}
