package com.flurry.android.ymadlite.widget.video.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.common.util.NetworkUtils;
import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.impl.ads.viewability.TrackListener;
import com.flurry.android.impl.ads.viewability.TrackRule;
import com.flurry.android.internal.AdParams;
import com.flurry.android.internal.YahooNativeAdUnit;
import com.flurry.android.ymadlite.widget.video.overlay.VideoOverlayProvider;
import com.flurry.android.ymadlite.widget.video.utils.ViewUtils;

/**
 * The base video ad manager class that provides basic support to playing video ad and user interaction with video ad.
 */
public abstract class AbstractVideoManager {

    /**
     * Tells what context the video ad is being played in.
     */
    public enum PlayerContext {
        /**
         * The video ad is played inline.
         */
        INLINE,

        /**
         * The video ad is played in fullscreen.
         */
        FULLSCREEN
    }

    public boolean audioEnabled;
    public boolean audioIconVisible;
    public boolean autoLoopEnabled;
    public boolean autoPlayEnabled;
    public boolean fullScreenAudioEnabled = true;
    public boolean fullScreenEnabled = true;
    public boolean fullScreenIconVisible = true;
    public boolean fullScreenSplitViewEnabled;
    public boolean seekBarVisible;

    public boolean timeVisible;

    public OnVideoClickListener clickListener;

    public OnVideoCompleteListener completeListener;

    public OnVideoLoadListener loadListener;
    public OnVideoPlaybackListener playbackListener;
    public PlayerContext playerContext = PlayerContext.INLINE;

    public VideoOverlayProvider overlayProvider;

    public YahooNativeAdUnit nativeAdUnit;

    /**
     * Hands play() to the main handler instead of calling it on the thread the tracker calls back
     * on.
     */
    public final TrackListener inlineTrackListener = new TrackListener() {

        @Override
        public final void doAfterTrack() {
            FlurryAdModuleInternal moduleInternal = FlurryAdModuleInternal.getInstance();
            moduleInternal.postOnMainHandler(new Runnable() {

                @Override
                public final void run() {
                    play();
                }
            });
        }
    };

    /**
     * Hands pause() to the main handler, the same way inlineTrackListener does for play().
     */
    public final TrackListener pauseTrackListener = new TrackListener() {

        @Override
        public final void doAfterTrack() {
            FlurryAdModuleInternal moduleInternal = FlurryAdModuleInternal.getInstance();
            moduleInternal.postOnMainHandler(new Runnable() {

                @Override
                public final void run() {
                    pause();
                }
            });
        }
    };

    /**
     * These are inner-class instances, so every rule reads this manager's playback state and
     * visibility threshold.
     */
    public final InlineAutoPlayRule inlineAutoPlayRule = new InlineAutoPlayRule();
    public final PauseRule pauseRule = new PauseRule();
    public final FullScreenAutoPlayRule fullScreenAutoPlayRule = new FullScreenAutoPlayRule();
    public final FullScreenPauseRule fullScreenPauseRule = new FullScreenPauseRule();
    
    public ViewGroup container = null;
    public int adPosition = 0;
    /**
     * -1 means unset. setNativeVideoAd fills it in only while it is still -1. A value passed to
     * setMinimumVisibilityPercent before the ad is set therefore overrides the ad's own
     * requirement.
     */
    public int minimumVisibilityPercent = -1;
    
    /**
     * loadVideoAdView reads these flags to avoid posting a second track task. The rules'
     * isRuleValid clears them, and that can happen on the background handler, so they are volatile
     * to keep writes visible across threads.
     */
    public volatile boolean inlineTracked;
    public volatile boolean fullScreenTracked;


    /**
     * Gets whether sound playback is enabled.
     *
     * @return {@code true} if sound is enabled.
     */
    public boolean audioEnabled() {
        return audioEnabled;
    }

    /**
     * Gets whether audio control icon is shown.
     *
     * @return {@code true} if audio control is shown.
     */
    public boolean audioIconVisible() {
        return audioIconVisible;
    }

    /**
     * Gets whether auto loop is enabled.
     *
     * @return {@code true} if auto loop is enabled.
     */
    public boolean autoLoopEnabled() {
        return autoLoopEnabled;
    }

    /**
     * Gets whether auto play is enabled.
     *
     * @return {@code true} if auto play is enabled.
     */
    public boolean autoPlayEnabled() {
        return autoPlayEnabled;
    }

    /**
     * Pauses playback and notifies the underlying ad unit that it has been removed.
     */
    public void destroy() {
        // Requires nativeAdUnit to have been set. Playback is paused before the ad unit is told it
        // was removed.
        pause();
        this.nativeAdUnit.notifyRemoved();
    }

    /**
     * Gets whether sound playback is enabled in fullscreen.
     *
     * @return {@code true} if sound is enabled in fullscreen.
     */
    public boolean fullScreenAudioEnabled() {
        return fullScreenAudioEnabled;
    }

    /**
     * Gets whether playing video ad in fullscreen is enabled.
     *
     * @return {@code true} if fullscreen playing is enabled.
     */
    public boolean fullScreenEnabled() {
        return fullScreenEnabled;
    }

    /**
     * Gets whether fullscreen button is shown.
     *
     * @return {@code true} if fullscreen button is shown.
     */
    public boolean fullScreenIconVisible() {
        return fullScreenIconVisible;
    }

    /**
     * Gets whether split view in fullscreen is enabled.
     *
     * @return {@code true} if split view in fullscreen is enabled.
     */
    public boolean fullScreenSplitViewEnabled() {
        return fullScreenSplitViewEnabled;
    }

    /**
     * Gets the underlying native ad unit for the video player.
     *
     * @return The underlying {@link YahooNativeAdUnit}.
     */
    public YahooNativeAdUnit getNativeAdUnit() {
        return nativeAdUnit;
    }

    /**
     * Gets what context the video ad is being played in.
     *
     * @return The context the video ad is being played in.
     */
    public PlayerContext getPlayerContext() {
        return playerContext;
    }

    /**
     * Returns if the current UI context is fullscreen.
     *
     * @return {@code true} if the current UI context is fullscreen.
     */
    public abstract boolean isFullScreen();

    /**
     * Returns if the video has ended.
     *
     * @return {@code true} if the video has ended.
     */
    public abstract boolean isEnded();

    /**
     * Gets whether seek bar is shown.
     *
     * @return {@code true} if seek bar is shown.
     */
    public boolean seekBarVisible() {
        return seekBarVisible;
    }

    /**
     * Sets whether sound playback is enabled.
     *
     * @param enable {@code true} if sound is enabled.
     */
    public void setAudioEnabled(boolean enable) {
        this.audioEnabled = enable;
    }

    /**
     * Sets whether audio control icon is shown.
     *
     * @param visible {@code true} if audio control is shown.
     */
    public void setAudioIconVisible(boolean visible) {
        this.audioIconVisible = visible;
    }

    /**
     * Sets whether auto loop is enabled.
     *
     * @param enable {@code true} if auto loop is enabled.
     */
    public void setAutoLoopEnabled(boolean enable) {
        this.autoLoopEnabled = enable;
    }

    /**
     * Sets whether auto play is enabled.
     *
     * @param enable {@code true} if auto play is enabled.
     */
    public void setAutoPlayEnabled(boolean enable) {
        this.autoPlayEnabled = enable;
    }

    /**
     * Sets whether sound playback is enabled in fullscreen.
     *
     * @param enable {@code true} if sound is enabled in fullscreen.
     */
    public void setFullScreenAudioEnabled(boolean enable) {
        this.fullScreenAudioEnabled = enable;
    }

    /**
     * Sets whether playing video ad in fullscreen is enabled.
     *
     * @param enable {@code true} if fullscreen playing is enabled.
     */
    public void setFullScreenEnabled(boolean enable) {
        this.fullScreenEnabled = enable;
    }

    /**
     * Sets whether fullscreen button is shown.
     *
     * @param visible {@code true} if fullscreen button is shown.
     */
    public void setFullScreenIconVisible(boolean visible) {
        this.fullScreenIconVisible = visible;
    }

    /**
     * Sets whether split view in fullscreen is enabled.
     *
     * @param enable {@code true} if split view in fullscreen is enabled
     */
    public void setFullScreenSplitViewEnabled(boolean enable) {
        this.fullScreenSplitViewEnabled = enable;
    }
    
    /**
     * Sets minimum visible percentage of screen to start playing video. For example, if minimum visible percentage is configured to 50, then when half video ad view is visible on the screen, 
     * it starts playing.
     *
     * @param minimumVisibilityPercent The minimum visibility percentage of the video ad to start playing.
     */
    public void setMinimumVisibilityPercent(int minimumVisibilityPercent) {
        this.minimumVisibilityPercent = minimumVisibilityPercent;
    }

    /**
     * Sets a native video ad for playback management.
     *
     * @param nativeAdUnit An {@link YahooNativeAdUnit} wrapping native video ad section.
     */
    public void setNativeVideoAd(YahooNativeAdUnit nativeAdUnit) {
        // The ad unit must be non-null. While the threshold is unset, its video section is read.
        // For example, a required percent of 75 gives a threshold of 75, and 0 gives 50.
        this.nativeAdUnit = nativeAdUnit;
        if (minimumVisibilityPercent == -1) {
            // Use the ad's required percentage, falling back to 50% when it has none
            int requiredMinPixelsPercent = nativeAdUnit.getVideoSection().getRequiredMinPixelsPercent();
            if (requiredMinPixelsPercent == 0) {
                requiredMinPixelsPercent = 50;
            }
            minimumVisibilityPercent = requiredMinPixelsPercent;
        }
    }

    /**
     * Sets an OnVideoClickListener object.
     *
     * @param listener An OnVideoClickListener object.
     */
    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Sets an OnVideoCompleteListener object.
     *
     * @param listener An OnVideoCompleteListener object.
     */
    public void setOnVideoCompleteListener(OnVideoCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Sets an OnVideoLoadListener object.
     *
     * @param listener An OnVideoLoadListener object.
     */
    public void setOnVideoLoadListener(OnVideoLoadListener listener) {
        this.loadListener = listener;
    }

    /**
     * Sets an OnVideoPlaybackListener object.
     *
     * @param listener An OnVideoPlaybackListener object.
     */
    public void setOnVideoPlaybackListener(OnVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    /**
     * Sets an VideoOverlayProvider object to provide overlay for video ad player.
     *
     * @param provider An VideoOverlayProvider object.
     */
    public void setOverlayProvider(VideoOverlayProvider provider) {
        this.overlayProvider = provider;
    }

    /**
     * Sets what context the video ad is being played in.
     *
     * @param context The context the video ad is being played in
     */
    public void setPlayerContext(PlayerContext context) {
        this.playerContext = context;
    }

    /**
     * Sets whether seek bar is shown.
     *
     * @param visible {@code true} if seek bar is shown.
     */
    public void setSeekBarVisible(boolean visible) {
        this.seekBarVisible = visible;
    }

    /**
     * Sets whether time indication for video is shown.
     *
     * @param visible {@code true} if time indication is shown.
     */
    public void setTimeVisible(boolean visible) {
        this.timeVisible = visible;
    }

    /**
     * Returns whether we should show time indication for video.
     *
     * @return {@code true} if time indication is shown.
     */
    public boolean timeVisible() {
        return timeVisible;
    }

    /**
     * Returns whether the video is blocked.
     *
     * @return {@code true} if the video is blocked.
     */
    public abstract boolean isBlocked();

    /**
     * Mutes the player.
     */
    public abstract void mute();

    /**
     * Pauses the player.
     */
    public abstract void pause();

    /**
     * Returns whether the player is playing the video.
     *
     * @return {@code true} if the player is playing video.
     */
    public abstract boolean playing();

    /**
     * Unmutes the player.
     */
    public abstract void unMute();

    /**
     * Gets the full screen view.
     * 
     * @return The full screen view.
     */
    public abstract View getFullScreenView();
    
    /**
     * Gets the inline view.
     * 
     * @return The inline view.
     */
    public abstract View getInlineView();
    
    /**
     * Stores the container and ad position and, when auto play is enabled, schedules tracking of the video ad view.
     *
     * @param adViewContainer The container for the video ad view.
     * @param adPosition      The ad position of video ad in stream.
     */
    public void loadVideoAdView(ViewGroup adViewContainer, int adPosition) throws IllegalStateException {
        // Throws before storing anything, so a failed call leaves the previous container and
        // position in place.
        if (this.overlayProvider == null) {
            throw new IllegalStateException("The video ad overlay provider can't be null. Provide a video ad overlay provider before calling this method.");
        }

        this.container = adViewContainer;
        this.adPosition = adPosition;

        // Tracking is scheduled only with auto play. Inline and fullscreen each keep their own
        // tracked flag, so repeated calls for the same context post no extra task.
        if (autoPlayEnabled()) {
            
            // The context is decided by isFullScreen at the time of this call.
            if (isFullScreen()) {
                if (!fullScreenTracked) {
                    FullScreenTrackTask task = new FullScreenTrackTask(this);
                    FlurryAdModuleInternal moduleInternal = FlurryAdModuleInternal.getInstance();
                    moduleInternal.postOnBackgroundHandler(task);
                } else {
                    Flog.p(3, "AbstractVideoManager", "Video view in full screen has been tracked already");
                }                
            } else {
                if (!inlineTracked) {
                    InlineTrackTask task = new InlineTrackTask(this);
                    FlurryAdModuleInternal moduleInternal = FlurryAdModuleInternal.getInstance();
                    moduleInternal.postOnBackgroundHandler(task);
                } else {
                    Flog.p(3, "AbstractVideoManager", "Video view has been tracked already");
                }
                
            }
        }
    }

    /**
     * Notifies the SDK to send click impressions.
     */
    public void notifyClicked() {
        // Priority order: a non-empty click URL first, then an available call to action, then a
        // plain click. Only the last path calls notifyClicked; the other two report through
        // notifyCallToActionClicked.
        int clickHitRegion = nativeAdUnit.getInteractionTypeVal();
        boolean isCallToAction = nativeAdUnit.isCallActionAvailable();
        boolean isClickUrlForFlurryAvailable = !TextUtils.isEmpty(nativeAdUnit.getClickUrlForFlurry());

        AdParams clickParams;

        if (isClickUrlForFlurryAvailable) {
            clickParams = AdParams.buildStreamImpression(adPosition);
            clickHitRegion = 0; // clicked on view
            nativeAdUnit.setClickHitRegion(clickHitRegion);
            nativeAdUnit.notifyCallToActionClicked(clickParams);

        } else if (isCallToAction) {
            clickParams = AdParams.buildStreamImpression(adPosition);
            clickHitRegion = 8; // clicked on call to action
            nativeAdUnit.setClickHitRegion(clickHitRegion);
            nativeAdUnit.notifyCallToActionClicked(clickParams);

        } else {
            // An interaction type of 1 is kept as is. Any other value, such as 0 or 5, is reported
            // as 2.
            clickHitRegion = clickHitRegion == 1 ? 1 : 2;
            clickParams = AdParams.buildStreamImpression(adPosition);
            nativeAdUnit.setClickHitRegion(clickHitRegion);
            nativeAdUnit.notifyClicked(clickParams);
        }
    }

    /**
     * Plays the video.
     *
     * @return {@code false} if the network is not connected.
     */
    public boolean play() {
        // Without a network connection this returns false before any playback is attempted.
        if (!NetworkUtils.isNetworkConnected(FlurryAdModuleInternal.getInstance().getApplicationContext())) {
            return false;
        }

        // The base implementation fails with a NullPointerException once connected
        throw null;
    }

    /**
     * Requests moving the video to fullscreen and plays it.
     *
     * @return {@code false} if the network is not connected, fullscreen is disabled or the video is already in fullscreen.
     */
    public boolean playInFullScreen() {
        if (!NetworkUtils.isNetworkConnected(FlurryAdModuleInternal.getInstance().getApplicationContext()) || !fullScreenEnabled()) {
            return false;
        }

        // Already in fullscreen: the video is replayed in place, and the method still returns
        // false. False therefore does not always mean nothing happened.
        if (isFullScreen()) {
            replay();
            return false;
        }

        // The base implementation fails with a NullPointerException outside fullscreen
        throw null;
    }

    /**
     * Replays the video.
     *
     * @return Never returns normally in the base implementation.
     */
    public boolean replay() {
        throw null;
    }
    
    /**
     * Represents the rule to track inline ad view for impression.
     */
    public abstract class InlineTrackRule implements TrackRule {

        /**
         * Both checks always run, so the flag is cleared whichever one fails. The cleared
         * inlineTracked lets the next loadVideoAdView post a new inline track task.
         */
        @Override
        public final boolean isRuleValid() {
            boolean valid = true;
            if (nativeAdUnit.getTrackingViewForVideo() == null) {
                valid = false;
                Flog.p(3, "AbstractVideoManager", "Tracking view is null");
                inlineTracked = false;
            }

            // With auto loop on, an ended video stays valid. Being blocked or in fullscreen always
            // invalidates inline tracking.
            if ((!autoLoopEnabled() && isEnded()) || isBlocked() || isFullScreen()) {
                valid = false;
                inlineTracked = false;
            }

            return valid;
        }
    }

    /**
     * Represents the rule for auto state that determines when to play an ad view.
     */
    public final class InlineAutoPlayRule extends InlineTrackRule {

        @Override
        public final boolean isRuleMatched() {
            // Without a network connection the rule never matches, so no playback is attempted
            // offline.
            if (!NetworkUtils.isNetworkConnected(FlurryAdModuleInternal.getInstance().getApplicationContext())) {
                return false;
            }

            if (!autoPlayEnabled()) {
                return false;
            }

            // A video that is already playing, ended or blocked must not be started again.
            if (isEnded() || playing() || isBlocked()) {
                return false;
            }

            View trackingView = nativeAdUnit.getTrackingViewForVideo();
            // The tracking view needs window focus and a visible share of at least the threshold.
            // With a threshold of 50, 50% visible matches and 49% does not.
            return trackingView != null && ViewUtils.hasWindowFocus(trackingView) && ViewUtils.getVisiblePercent(nativeAdUnit.getTrackingViewForVideo()) >= minimumVisibilityPercent;
        }
    }

    /**
     * Represents the rule for pause action that determines when to pause an ad view.
     */
    public final class PauseRule extends InlineTrackRule {

        @Override
        public final boolean isRuleMatched() {
            // This is the inverse of InlineAutoPlayRule and applies only while playing. It uses a
            // strict < so that at exactly the threshold the auto play rule matches and this one
            // does not.
            if (!playing()) {
                return false;
            }

            View trackingView = nativeAdUnit.getTrackingViewForVideo();
            // A missing tracking view counts as hidden and pauses playback.
            return trackingView == null || !ViewUtils.hasWindowFocus(trackingView) || ViewUtils.getVisiblePercent(nativeAdUnit.getTrackingViewForVideo()) < minimumVisibilityPercent;
        }
    }
    
    /**
     * Represents the rule to track fullscreen ad view for impression.
     */
    public abstract class FullScreenTrackRule implements TrackRule {

        /**
         * Unlike the inline rule, an ended video is invalid even with auto loop on, and no
         * tracking view is required. Clearing fullScreenTracked allows a later fullscreen track
         * task to be posted.
         */
        @Override
        public final boolean isRuleValid() {

            boolean valid = true;
            if (isEnded() || isBlocked() || !isFullScreen()) {
                valid = false;
                fullScreenTracked = false;
            }

            return valid;
        }
    }
    
    /**
     * Represents the rule for full screen auto state that determines when to play an ad view.
     */
    public final class FullScreenAutoPlayRule extends FullScreenTrackRule {

        @Override
        public final boolean isRuleMatched() {
            if (!NetworkUtils.isNetworkConnected(FlurryAdModuleInternal.getInstance().getApplicationContext())) {
                return false;
            }

            if (isEnded() || playing() || isBlocked() || !isFullScreen()) {
                return false;
            }

            // Window focus is checked on the inline view, while visibility is measured on the
            // fullscreen view. A null inline view never matches.
            View inlineView = getInlineView();
            return inlineView != null && ViewUtils.hasWindowFocus(inlineView) && ViewUtils.getVisiblePercent(getFullScreenView()) >= minimumVisibilityPercent;
        }
    }

    /**
     * Represents the rule for pause action that determines when to pause an ad view in full screen.
     */
    public final class FullScreenPauseRule extends FullScreenTrackRule {

        @Override
        public final boolean isRuleMatched() {
            if (!playing() || !isFullScreen()) {
                return false;
            }

            View inlineView = getInlineView();
            // A null inline view, lost focus, or visibility below the threshold pauses fullscreen
            // playback.
            return inlineView == null || !ViewUtils.hasWindowFocus(inlineView) || ViewUtils.getVisiblePercent(getFullScreenView()) < minimumVisibilityPercent;
        }
    }
}
