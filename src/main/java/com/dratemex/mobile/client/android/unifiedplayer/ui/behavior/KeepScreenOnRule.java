/*
 * Keeps the activity's screen on while the bound player is playing. bind() moves the playback
 * listener from the old player to the new one and sets the screen from each player's current
 * state. After that, the listener's pause and play callbacks switch it off and on. Every toggle
 * goes through the shared screen-on manager on the UI thread.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.behavior;

import android.app.Activity;

import com.dratemex.mobile.client.android.SafeRunnable;
import com.dratemex.mobile.client.android.UiThreadUtils;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior;
import com.dratemex.mobile.client.android.player.ui.behaviors.YVideoScreenOnManager;

public class KeepScreenOnRule implements AutoManagedPlayerViewBehavior.Rule {
    private final Activity activity;
    private final YVideoScreenOnManager screenManager;
    private VDMSPlayer player;
    private final PlaybackListener playbackListener;

    public KeepScreenOnRule(Activity activity) {
        this.activity = activity;
        this.screenManager = YVideoScreenOnManager.getInstance();
        this.playbackListener = new PlaybackListener();
    }

    @Override
    public void onViewAttachedToWindow(final PlayerView playerView) {
    }

    /**
     * The toggle is posted through UiThreadUtils so the manager is always called on the UI thread,
     * whatever thread invokes this.
     */
    private void toggleScreen(final boolean forceOn) {
        UiThreadUtils.runOnUiThread(new SafeRunnable() {
            @Override
            public void safeRun() {
                screenManager.toggleKeepScreenOn(activity, forceOn);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(final PlayerView playerView) {
    }

    @Override
    public boolean videoCanPlay() {
        // This rule never blocks playback.
        return true;
    }

    @Override
    public void bind(VDMSPlayer player) {
        // The listener is removed first so the old player can no longer toggle the screen. The
        // screen is released only if that player was still playing.
        if (this.player != null) {
            this.player.removePlaybackEventListener(this.playbackListener);
            if (this.player.getEngineState().inPlayingState()) {
                toggleScreen(false);
            }
        }
        this.player = player;
        // Passing null just unbinds, leaving the screen released.
        if (this.player != null) {
            this.player.addPlaybackEventListener(this.playbackListener);
            if (this.player.getEngineState().inPlayingState()) {
                toggleScreen(true);
            }
        }
    }

    public class PlaybackListener implements PlaybackEventListener {
        @Override
        public void onPaused() {
            toggleScreen(false);
        }

        @Override
        public void onPlaying() {
            toggleScreen(true);
        }
    }
}
