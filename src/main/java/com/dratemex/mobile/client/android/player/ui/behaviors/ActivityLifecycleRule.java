/*
 * Pauses the bound player when the activity hosting its PlayerView is paused or stopped, and
 * resumes it when that activity is started or resumed. It does neither when background audio is
 * enabled or the view is an AudioPlayerView. Attaching the view registers ActivityStateCallbacks
 * on the Application and detaching unregisters them, while bind moves PlaybackListener onto the
 * current player. The flags canPlayVideo and pausedByRule join these parts: canPlayVideo is
 * reported by videoCanPlay and lets the listener re-pause playback that starts while the activity
 * is hidden, and pausedByRule marks the pauses this rule made, so only those are undone.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.ui.PlaybackUseCase;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.audio.AudioPlayerView;
import com.dratemex.mobile.client.android.player.ui.notification.NotificationServiceAction;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;

/**
 * The ActivityLifecycleRule class will register for activity life-cycle callbacks and handle the
 * activity's stop & start events to keep playing or pause the video when the app goes to the background
 * or foreground.
 *
 * Only the activity hosting the PlayerView is acted upon. When another activity becomes visible, a
 * playing player of this PlayerView that is not the bound player gets paused.
 *
 * @see BackgroundAudioPreferenceManager
 */
public class ActivityLifecycleRule implements AutoManagedPlayerViewBehavior.Rule {
    public VDMSPlayer player;
    public final BackgroundAudioPreferenceManager backgroundAudioPreferences;

    /**
     * Set on attach and cleared on detach; the lifecycle handlers dereference it without a check,
     * so they rely on the callbacks being registered only while it is set.
     */
    public PlayerView playerView;

    public final ActivityStateCallbacks activityCallbacks = new ActivityStateCallbacks();
    public final AutoManagedPlayerViewBehavior.AutoPlayControls autoPlayControls;
    public final PlaybackListener playbackListener = new PlaybackListener();

    /**
     * Becomes false when the host activity is hidden while a pause by this rule is in effect, and
     * true again when that activity is shown.
     */
    public boolean canPlayVideo = true;
    public boolean pausedByRule = false;

    public ActivityLifecycleRule(AutoManagedPlayerViewBehavior.AutoPlayControls autoPlayControls,
                          BackgroundAudioPreferenceManager backgroundAudioPreferenceManager) {
        this.autoPlayControls = autoPlayControls;
        backgroundAudioPreferences = backgroundAudioPreferenceManager;
    }

    /**
     * onActivityPaused and onActivityStopped both call this for the same activity. If the first
     * call pauses the player, the second finds it no longer playing and takes the else branch,
     * where pausedByRule keeps canPlayVideo false.
     */
    public static void handleActivityHidden(ActivityLifecycleRule behavior, @NonNull Activity activity) {
        final boolean isPlayerViewsContextTheSameAsActivity = ActivityUtil.scanForActivity(behavior.playerView.getContext()) == activity;

        Log.v("ActivityLifecycleRule",
                "...isPlayerViewsContextTheSameAsActivity(onActivityStopped)=" +
                isPlayerViewsContextTheSameAsActivity);

        if (isPlayerViewsContextTheSameAsActivity) {
            // Any one of these fails it: background audio enabled, no bound player, an engine not
            // playing, or an audio view. Playback then continues.
            if (!behavior.backgroundAudioPreferences.isBackgroundAudioEnabled() &&
                    behavior.player != null &&
                    behavior.player.getEngineState().inPlayingState() &&
                    !(behavior.playerView instanceof AudioPlayerView)) {
                behavior.pausedByRule = true;
                Log.v("ActivityLifecycleRule", "...autoPlayControls.pause()");
                behavior.autoPlayControls.pause();
                behavior.canPlayVideo = false;
            } else {
                behavior.canPlayVideo = !behavior.pausedByRule;
                Log.v("ActivityLifecycleRule", "...skipping autoPlayControls.pause()");
            }
        }
    }

    /**
     * onActivityStarted and onActivityResumed both call this. The first call for the host activity
     * clears pausedByRule and restarts the player directly, so the second finds nothing to resume.
     */
    public static void handleActivityVisible(ActivityLifecycleRule behavior, @NonNull Activity activity) {
        final boolean isPlayerViewsContextTheSameAsActivity = ActivityUtil.scanForActivity(behavior.playerView.getContext()) == activity;

        Log.v("ActivityLifecycleRule",
                "...isPlayerViewsContextTheSameAsActivity(onActivityStarted)=" +
                isPlayerViewsContextTheSameAsActivity);

        if (isPlayerViewsContextTheSameAsActivity) {
            behavior.canPlayVideo = true;
            if (behavior.player != null && behavior.pausedByRule) {
                behavior.pausedByRule = false;
                Log.v("ActivityLifecycleRule", "...autoPlayControls.play()");
                behavior.player.play();
            } else {
                Log.v("ActivityLifecycleRule", "...skipping autoPlayControls.pause()");
            }
        } else {
            //Pause any currently active PlayerView across activity.
            if (behavior.playerView.getPlayer() != null &&
                    behavior.player != behavior.playerView.getPlayer() &&
                    behavior.playerView.getPlayer().getEngineState().inPlayingState()) {
                // Another activity became visible. The view's player is paused only if it differs
                // from the bound player and is playing, and pausedByRule is cleared so a later
                // show does not resume it.
                Log.v("ActivityLifecycleRule", "explicitly calling previous activity pause()");
                behavior.pausedByRule = false;
                behavior.playerView.getPlayer().pause();
            }
        }
    }

    /**
     * Moves the listener from the previous player to the new one, so only the bound player can
     * trigger re-pausing; passing null just unbinds.
     */
    @Override
    public void bind(VDMSPlayer vdmsPlayer) {
        Log.v("ActivityLifecycleRule", "binding to player:" + vdmsPlayer);
        VDMSPlayer prevPlayerToBeRemoved = player;
        if (prevPlayerToBeRemoved != null) {
            prevPlayerToBeRemoved.removePlaybackEventListener(playbackListener);
        }
        player = vdmsPlayer;
        if(vdmsPlayer == null) return;
        vdmsPlayer.addPlaybackEventListener(playbackListener);
    }

    @Override
    public void onViewAttachedToWindow(PlayerView view) {
        Log.v("ActivityLifecycleRule",
                "onViewAttachedToWindow. PlayerView=" + view + "player=" + player);

        this.playerView = view;
        // Registering on the Application delivers events of every activity, not just the host,
        // which handleActivityVisible needs to pause players across activities.
        Application application = (Application) view.getContext().getApplicationContext();
        application.registerActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public void onViewDetachedFromWindow(PlayerView view) {
        Log.v("ActivityLifecycleRule",
                "onViewDetachedFromWindow. PlayerView=" + view + "player=" + player);
        this.playerView = null;
        Application application = (Application) view.getContext().getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public boolean videoCanPlay() {
        return canPlayVideo;
    }

    public final class PlaybackListener extends PlaybackEventListener.Base {
        @Override
        public final void onPlaying() {
            super.onPlaying();
            // Playback that starts while the host activity is hidden is paused again at once and
            // recorded as a rule pause, so it resumes when the activity returns.
            if (!canPlayVideo) {
                Log.v("ActivityLifecycleRule", "onPlaying...pausing via autoPlayControls.pause()");
                pausedByRule = true;
                autoPlayControls.pause();
            }
        }
    }


    /**
     * Requires API 24 because onActivityPaused calls isInPictureInPictureMode, which exists only
     * from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final class ActivityStateCallbacks extends BaseActivityLifecycleCallbacks {
        @Override
        public final void onActivityPaused(@NonNull Activity activity) {
            Log.v("ActivityLifecycleRule", "onActivityPaused(post24) player=" + player + " activity=" + activity);

            // In picture-in-picture the activity is paused while the video stays on screen, so
            // this pause is ignored; a later onActivityStopped still reaches handleActivityHidden.
            if (!activity.isInPictureInPictureMode()) {
                ActivityLifecycleRule.handleActivityHidden(ActivityLifecycleRule.this, activity);
            } else {
                Log.v("ActivityLifecycleRule", "skipping onActivityStoppedOrPaused since activity="
                        + activity + " is in PiP mode");
            }
        }

        @Override
        public final void onActivityResumed(@NonNull Activity activity) {
            ActivityLifecycleRule.handleActivityVisible(ActivityLifecycleRule.this, activity);
        }

        @Override
        public final void onActivityStopped(@NonNull Activity activity) {
            Log.v("ActivityLifecycleRule", "onActivityStopped(post24). player= " + player +
                    ", Activity=" + activity);
            ActivityLifecycleRule.handleActivityHidden(ActivityLifecycleRule.this, activity);
        }

        @Override
        public final void onActivityDestroyed(@NonNull Activity activity) {
            Log.v("ActivityLifecycleRule", "onActivityDestroyed(post24). player= " + player +
                    ", Activity=" + activity);

            final boolean isPlayerViewsContextTheSameAsActivity = ActivityUtil.scanForActivity(playerView.getContext()) == activity;

            Log.v("ActivityLifecycleRule",
                    "...isPlayerViewsContextTheSameAsActivity(onActivityDestroyed)=" +
                    isPlayerViewsContextTheSameAsActivity);

            // When the host activity is destroyed and the view still has a behavior, the playback
            // notification is removed unless the use case is CAST.
            if (isPlayerViewsContextTheSameAsActivity) {
                if (playerView.getPlayerViewBehavior() != null) {
                    PlaybackUseCase useCase = playerView.getPlaybackUseCase();

                    if (useCase != PlaybackUseCase.CAST) {
                        useCase.dispatchNotificationServiceAction(playerView.getContext(),
                                NotificationServiceAction.RemoveNotification.INSTANCE);
                    }
                }
            }
        }

        @Override
        public final void onActivityStarted(@NonNull Activity activity) {
            Log.v("ActivityLifecycleRule", "onActivityStarted(post24). playerView= " + playerView + ", player= " + player +
                    ", Activity=" + activity);

            ActivityLifecycleRule.handleActivityVisible(ActivityLifecycleRule.this, activity);
        }
    }
}
