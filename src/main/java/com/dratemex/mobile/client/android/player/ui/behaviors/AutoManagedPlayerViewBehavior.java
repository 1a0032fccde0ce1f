package com.dratemex.mobile.client.android.player.ui.behaviors;

import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.util.UnstableApi;

import com.dratemex.mobile.client.android.analytics.TelemetryListener;
import com.dratemex.mobile.client.android.analytics.events.player.ImaContentResumeTelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.PlayRequestedEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.playerui.PlayPauseTapEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.mediaitemprovider.utils.MediaItemPalUtil;
import com.dratemex.mobile.client.android.player.PlayerConfig;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.PlayerRepository;
import com.dratemex.mobile.client.android.player.ui.PlayerView;
import com.dratemex.mobile.client.android.player.ui.PlayerViewBehavior;
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * AutoManagedPlayerViewBehavior is a concrete instance of extending PlayerViewBehavior.
 * <p/>
 * At its essence, this class is a manager of Rules (discrete conditions that imply when video
 * playback should be allowed to present) and it tries to automatically play/pause the PlayerView.
 * <p/>
 * Rules are notified when the PlayerView is attached to or detached from its window, when a
 * player is bound and when the hosting fragment is paused or resumed.
 */
public class AutoManagedPlayerViewBehavior extends PlayerViewBehavior implements TelemetryListener {

    static final String TAG = "AutoManagedPVBehavior";

    /**
     * Controls are choice methods for clients to invoke to request change in playback state.
     *  Each registered rule is consulted through "videoCanPlay()" before playing.
     */
    public class AutoPlayControls {

        public void pause() {
            Log.v(TAG, "pause entered");

            // Reads the field once so the null check and the pause call act on the same player,
            // even if bind() replaces the field in between.
            final VDMSPlayer player = vdmsPlayer;

            if (player != null && !player.getEngineState().inPausedState()) {
                Log.v(TAG, "pause() invoked!");
                player.pause();
            } else {
                Log.v(TAG, "pause skipped because already in paused state");
            }
        }

        public final boolean isPlayerFree(final VDMSPlayer player) {
            boolean isFree = !playerRepository.isAnyoneElsePlaying(player);
            Log.v(TAG, "...isThisPlayerFreePerPlayerRepository=" + isFree);

            return isFree;
        }

        @OptIn(markerClass = UnstableApi.class)
        public void play() {
            VDMSPlayer player = vdmsPlayer;
            MediaItem curItem = (player == null) ? null : player.getCurrentMediaItem();

            // A user pause stored in the item's custom info blocks every automatic play. Items
            // with no custom info cannot carry the flag, so they skip this check.
            if (curItem != null && curItem.getCustomInfo() != null
                    && MediaItemInteractionUtil.isUserPaused(curItem) /*user previously paused*/) {
                Log.v(TAG, "...play() early exit due to isUserPaused().");
                return;
            }

            PlayerConfig config = PlayerConfig.DEFAULT;
            // With overlay-ad handling on, a player paused with override blocks all auto-play.
            // onEvent retries play() when ImaContentResumeTelemetryEvent arrives.
            if (config.getSpecialHandlingForOverlayAds() &&
                    playerRepository.isAnyPlayerPauseWithOverride()) {
                Log.v(TAG, "...play() early exit due to isAnyPlayerPauseWithOverride().");
                return;
            }

            // Gates run in this order. A player that is already playing or in error is never asked
            // to play again. Otherwise it may play only if concurrent playback is allowed or no
            // other player in the repository is playing.
            if (player != null
                    && !player.getEngineState().inPlayingState()
                    && !player.getEngineState().inErrorState()
                    && (playerRepository.isConcurrentVideoPlaybackAllowed() || isPlayerFree(player))) {

                Log.v(TAG, "...testing if videoCanPlay");
                // Every rule must accept, checked in registration order. The first refusal returns
                // without playing.
                for (Rule rule : rules) {
                    if (!rule.videoCanPlay()) {
                        Log.v(TAG, "...exiting without play(2) as rule cannot Play: rule=" + rule);
                        return;
                    }
                }

                Log.v(TAG, "...playing explicitly via player.play()");
                player.play();
            }
            else {
                if (player == null) {
                    Log.v(TAG, "...cannot play because player == null");
                }
                else if (player.getEngineState().inPlayingState()) {
                    // if player is playing, its safe to exit since we already requested to play.
                }
                else if (playerRepository.isConcurrentVideoPlaybackAllowed()) {
                    // Reached only when the player is in an error state.
                    Log.v(TAG, "...internal error, isConcurrentVideoPlaybackAlowed == true");
                }
                else if (!isPlayerFree(player)) {
                    Log.v(TAG, "...cannot play because isThisPlayerFreePerPlayerRepository() is FALSE");
                }
                else {
                    Log.v(TAG, "...internal error-no reason found why we cannot play");
                }
            }
        }
    };

    public interface Rule {

        /**
         * Let the rule know who the video is that its evaluating for, so
         *  it can install/remove any listeners.
         *
         * @param player the concrete player, or null when the rule is unbound
         */

        void bind(@Nullable VDMSPlayer player);

        /**
         * When new rules are registered and the PlayerView is in an attached state.
         * @param playerView the concrete player view
         */
        void onViewAttachedToWindow(PlayerView playerView);

        /**
         * When rules are removed and the PlayerView is in an attached state.
         * @param playerView the concrete player view
         */
        void onViewDetachedFromWindow(PlayerView playerView);

        default void setFragmentRef(@Nullable WeakReference<Fragment> fragmentRef) {}

        /**
         * Evaluate the rule for the bound player; all rules must accept before video can play.
         *
         * @return true if the rule accepts video to play.
         */
        boolean videoCanPlay();

        default void fragmentPaused() {}

        default void fragmentResumed() {}
    }

    /**
     * Kept in registration order. Registering or unregistering a rule from inside one of its
     * callbacks changes this list during a for-each and throws ConcurrentModificationException.
     */
    private final List<Rule> rules = new ArrayList<>();
    private VDMSPlayer vdmsPlayer;
    /**
     * One repository shared by all behaviors, so the single-playback check sees every player.
     */
    private final PlayerRepository playerRepository = PlayerRepository.INSTANCE;
    private WeakReference<Fragment> currentFragmentRef;

    protected AutoPlayControls autoPlayControls = new AutoPlayControls();

    public AutoManagedPlayerViewBehavior(@NonNull PlayerView playerView, @Nullable AttributeSet attrs) {
        this(playerView, attrs, null);
    }

    public AutoManagedPlayerViewBehavior(@NonNull PlayerView playerView, @Nullable AttributeSet attrs, WeakReference<Fragment> fragmentRef) {
        super(playerView, attrs, fragmentRef);
    }

    /**
     * Binds the behavior and all registered rules to the given player, moving the telemetry
     *  listener from the previously bound player.
     *
     * @param player the player to bind, or null to unbind
     */
    @CallSuper
    @Override
    public void bind(@Nullable VDMSPlayer player) {
        super.bind(player);

        // The listener must leave the old player first. onEvent reads the current item of
        // vdmsPlayer, so events from the old player would otherwise set the user-pause flag on the
        // new player's item.
        if (vdmsPlayer != null) {
            vdmsPlayer.removeTelemetryListener(this);
        }
        vdmsPlayer = player;

        // All rules re-bind to the new player.
        for (Rule rule : rules) {
            // Rules are rebound even when player is null, so they can drop their listeners on
            // unbind.
            rule.bind(player);
        }

        // With no player there is no telemetry listener and no ensurePreload call.
        if (vdmsPlayer == null) {
            return;
        }

        vdmsPlayer.addTelemetryListener(this);

        ensurePreload(vdmsPlayer);
    }

    @Override
    public void setFragmentRef(WeakReference<Fragment> fragmentRef) {
        // Stored so that rules registered later receive the same reference.
        currentFragmentRef = fragmentRef;

        for (Rule rule : rules) {
            rule.setFragmentRef(fragmentRef);
        }
    }

    /**
     * This method is called after _bind_ is called with a non-null player. The default
     *   implementation does nothing.
     * @param player the bound player
     */
    public void ensurePreload(@NonNull VDMSPlayer player) {
    }

    @Override
    public void fragmentPaused() {
        for (Rule rule : rules) {
            rule.fragmentPaused();
        }
    }

    @Override
    public void fragmentResumed() {
        for (Rule rule : rules) {
            rule.fragmentResumed();
        }
    }

    /**
     * Behavior API: The associated PlayerView is attached to its window.
     * Notifies the Rules about the PlayerView in its attached state, so the Rules can properly
     * attach any listeners.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        for (Rule rule : rules) {
            rule.onViewAttachedToWindow(playerView);
        }
    }

    /**
     * Behavior API: The associated PlayerView is detached from its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Rule rule : rules) {
            rule.onViewDetachedFromWindow(playerView);
        }
    }

    /**
     * Tracks user-intended play/pause events so that auto-play respects them.
     *
     * <ol>
     *   <li> TAP on play/pause records whether the user paused. </li>
     *   <li> A programmatic play request clears the user pause. </li>
     * </ol>
     *
     * @param event the telemetry event
     */
    @OptIn(markerClass = UnstableApi.class)
    @Override
    public void onEvent(TelemetryEvent event) {
        VDMSPlayer player = vdmsPlayer;
        MediaItem curItem = (player == null) ? null : player.getCurrentMediaItem();

        // Events are ignored unless the current item has custom info, which is where the
        // user-pause flag is stored.
        if ((curItem == null) || (curItem.getCustomInfo() == null)) {
            return;
        }
        // Any action other than "pause", compared ignoring case, counts as the user choosing play.
        if (event instanceof  PlayPauseTapEvent) {
            if (((PlayPauseTapEvent) event).getAction().equalsIgnoreCase("pause")) {
                Log.v(TAG, "PlayPauseTapEvent, user intended PAUSE");

                MediaItemInteractionUtil.setUserPaused(curItem, true);
                return;
            }
            else {
                Log.v(TAG, "PlayPauseTapEvent, user intended PLAY");

                MediaItemInteractionUtil.setUserPaused(curItem, false);
                return;
            }
        }

        if (event instanceof PlayRequestedEvent) {
            // When the user-pause flag is set, this event leaves it unchanged and falls through. A
            // programmatic play request never clears a user pause.
            boolean isUserSeeking = MediaItemInteractionUtil.isUserPaused(curItem);

            if (!isUserSeeking ) {
                Log.v(TAG, "PlayRequestedEvent, programmatic  PLAY, cleaning up custominfo userpause");
                MediaItemPalUtil.INSTANCE.setAutoPlayState(curItem, true);
                // delete any previous stale data
                MediaItemInteractionUtil.setUserPaused(curItem, false);
                return;
            }
        }

        if (event instanceof ImaContentResumeTelemetryEvent) {
            PlayerConfig config = PlayerConfig.DEFAULT;
            if (config.getSpecialHandlingForOverlayAds()) {
                this.autoPlayControls.play();
            }
        }
    }

    /**
     * How to auto-play the associated PlayerView
     * @return autoplay controls
     */
    public AutoPlayControls getAutoPlayControls() {
        return this.autoPlayControls;
    }

    /**
     * Register a rule so the manager can evaluate it when deciding the autoplay policy.
     * @param rule the rule to register; null is ignored
     */
    public void registerRule(Rule rule) {
        if (rule == null) {
            return;
        }

        rules.add(rule);
        // A new rule catches up in the same order the behavior uses: fragment ref, then attach,
        // then bind. Bind comes last because a rule may call play() from bind, and its attach step
        // may have to gather state first.
        rule.setFragmentRef(currentFragmentRef);

        // notifying the rules if the view is attached
        if (ViewCompat.isAttachedToWindow(playerView)) {
            rule.onViewAttachedToWindow(playerView);
        }

        // notify the rule with the designated player anyway
        rule.bind(vdmsPlayer);
    }

    public void unregisterRule(Rule rule) {
        // Unknown or null rules are ignored, since remove returns false. Teardown unbinds before
        // detaching, the reverse of registration.
        if (rules.remove(rule)) {
            rule.bind(null);
            rule.setFragmentRef(null);
            if (ViewCompat.isAttachedToWindow(playerView)) {
                rule.onViewDetachedFromWindow(playerView);
            }
        }
    }

    /**
     * When views are re-used in a list, its important to reset the associated rules.
     */
    public void resetRules() {
        // removing all existing rules
        for (Rule rule : rules) {
            rule.bind(null);
            rule.setFragmentRef(null);
            if (ViewCompat.isAttachedToWindow(playerView)) {
                rule.onViewDetachedFromWindow(playerView);
            }
        }
        // Cleared after the loop, because removing during the for-each would throw.
        rules.clear();
    }
}
