/*
 * Fades a player control overlay in and out in response to touches, player state and player
 * events. bind attaches listeners to a VDMSPlayer. Playback, telemetry, cue and scrub callbacks
 * then change the shared hideChrome flag, or post and cancel three runnables on this view's queue
 * that run the fades. Hiding goes through a single pending hideRunnable delayed by hideDelay, and
 * nothing is posted while hideDelay is INDEFINITE or indefiniteOverride is set. Registered
 * VisibilityListeners are told about chrome visibility changes and about ad-metadata cues.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.dratemex.mobile.client.android.SafeRunnable;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.AdMetadataCueListenerAdapter;
import com.dratemex.mobile.client.android.player.listeners.CueListener;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;
import com.dratemex.mobile.client.android.player.ui.widget.PlayerScrubManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ControlsLayout extends RelativeLayout implements IPlayerControl {

    /**
     * Sentinel for hideDelay that turns off delayed hiding; the paths that schedule a hide check
     * for it before posting hideRunnable.
     */
    public static final long INDEFINITE = -1;
    /**
     * Milliseconds used by both the fade-in and the fade-out, read through getFadeDuration.
     */
    private static final long FADE_DURATION = 300;
    private long hideDelay;
    /**
     * When true, delayed hiding stops just as an INDEFINITE hideDelay would stop it, and the
     * stored delay is kept.
     */
    private boolean indefiniteOverride;
    private VDMSPlayer player;
    private long showDelay;
    /**
     * Content type filter for this layout; -1 shows it for any content type.
     */
    private int contentType = -1;
    private List<VisibilityListener> visibilityListeners = new ArrayList<>();
    private AccessibilityManager accessibilityManager;
    private final UiTelemetryManager uiTelemetryManager = new UiTelemetryManager();
    private final PlayerScrubManager playerScrubManager = PlayerScrubManager.getInstance();
    private final PlayerScrubListenerImpl playerScrubListenerImpl = new PlayerScrubListenerImpl();
    private ImageView semiTransparentOverlay;
    //While set, touches do not bring the chrome back
    protected boolean hideChrome;
    /**
     * Last cue list passed to onCueEnter; null until a cue arrives.
     */
    private List<Cue> cues;

    /**
     * Both callbacks default to no-ops, so implementers override only the ones they need.
     */
    public interface VisibilityListener {
        default public void onChromeVisible(boolean visible) {};
        default public void onMoreInfoVisible(@NotNull List<Cue> cues) {};
    }

    /**
     * Keeps the controls up while the user scrubs: a queued hide is removed when scrubbing starts
     * and is posted again at the end only if removal reported one.
     */
    public final class PlayerScrubListenerImpl implements PlayerScrubManager.PlayerScrubListener {
        /**
         * Holds the removeCallbacks result from onScrubStart; onScrubEnd clears it, so each scrub
         * starts fresh.
         */
        public boolean hideCallbackRemoved = false;

        @Override
        public void onScrubStart(long positionHint, long selectionStart) {
            hideCallbackRemoved = removeCallbacks(hideRunnable);
        }

        @Override
        public void onScrubProgress(long positionHint, long progress) {}

        @Override
        public void onScrubEnd(long positionHint, long selectionStart) {
            if (hideCallbackRemoved) {
                hideCallbackRemoved = false;
                // The countdown restarts only while the engine is playing; otherwise the controls
                // stay up.
                if (player != null && player.getEngineState().inPlayingState()) {
                    hideControls(hideDelay, false);
                }
            }
        }
    }

    /**
     * Content and ad-completion events allow the chrome again, an opened ad clickthrough blocks
     * it, and ad pause or resume cancels any queued fade-in.
     */
    private final VDMSPlayerListener vdmsPlayerListener = new VDMSPlayerListener.Base() {
        @Override
        public void onEvent(TelemetryEvent event) {

            TelemetryEventType enumEvent = TelemetryEventType.fromString(event.type());

            if (enumEvent != null) {
                switch (enumEvent) {

                    case AD_BREAK_COMPLETE:
                    case CONTENT_STARTED:
                    case RESUME:
                    case AD_COMPLETE:
                    case MID_PLAYBACK_CONTENT_COMPLETE:
                        hideChrome = false;
                        break;
                    case AD_CLICKTHROUGH_OPENED:
                        hideChrome = true;
                        break;
                    case AD_PLAYBACK_PAUSED:
                        removeCallbacks(showRunnable);
                        removeCallbacks(showSeekBarOnlyRunnable);
                        break;
                    // Queued fade-ins are cancelled first, so only the toolbar-less fade-in runs.
                    case AD_PLAYBACK_RESUMED:
                        removeCallbacks(showRunnable);
                        removeCallbacks(showSeekBarOnlyRunnable);
                        post(showSeekBarOnlyRunnable);
                        break;
                }
            }
        }
    };

    private PlaybackEventListener.Base playbackEventListener = new PlaybackEventListener.Base() {
        @Override
        public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            updateContentVisibility(contentType);
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
            hideControls(hideDelay, false);
        }

    };

    /**
     * When the first cue has ad metadata, the layout switches to content type 2, listeners get the
     * cues, and the chrome stays blocked until the cues exit, which switches to type 0 and
     * unblocks it.
     */
    private CueListener clickThroughCueListener = new CueListener() {
        @Override
        public void onCueEnter(@NotNull List<Cue> cues, long arriveMs, int durationMs) {
            // Stored before the metadata check, so even an empty or metadata-free list is kept.
            setOnCueEnterCues(cues);
            //Getting first cue to get AdMetadata
            if (cues.size() != 0 && cues.get(0).getAdMetadata() != null) {
                updateContentVisibility(2);
                for(VisibilityListener visibilityListener: visibilityListeners) {
                    visibilityListener.onMoreInfoVisible(cues);
                }
                hideChrome = true;
            }
        }

        @Override
        public void onCueExit(@NotNull List<Cue> cues, int durationMs) {
            updateContentVisibility(0);
            hideChrome = false;
        }
    };

    /**
     * This adapter instance is what bind registers with the player and removes on rebind.
     */
    private AdMetadataCueListenerAdapter cueListener = new AdMetadataCueListenerAdapter(clickThroughCueListener);
    private final SafeRunnable hideRunnable = new SafeRunnable() {
        @Override
        public void safeRun() {
            animateHiding();
        }
    };
    private final SafeRunnable showRunnable = new SafeRunnable() {
        @Override
        public void safeRun() {
            setChromeToolbarVisibility(View.VISIBLE);
            animateShowing();
        }
    };
    /**
     * Fade-in with the bottom toolbar gone; showRunnable restores the toolbar.
     */
    private final SafeRunnable showSeekBarOnlyRunnable = new SafeRunnable() {
        @Override
        public void safeRun() {
            setChromeToolbarVisibility(View.GONE);
            animateShowing();
        }
    };

    /**
     * Built once and reused, so animateHiding removes the same instance that animateShowing adds.
     * It fills the layout, and its color comes from black with a 0.2 alpha factor.
     */
    private ImageView getSemiTransparentOverlay() {
        if (semiTransparentOverlay == null) {
            int overlayColor = ColorWithAlphaUtil.getColorWithAlpha(Color.BLACK, 0.2f);
            semiTransparentOverlay = new ImageView(getContext());
            semiTransparentOverlay.setBackgroundColor(overlayColor);

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            semiTransparentOverlay.setLayoutParams(lp);
        }

        return semiTransparentOverlay;
    }

    public ControlsLayout(Context context) {
        this(context, null);
    }

    public ControlsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This and the API 21 constructor call parseAttributes, which also runs init.
     */
    public ControlsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(context, attrs);
    }

    @RequiresApi(api = 21)
    public ControlsLayout(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        parseAttributes(context, attrs);
    }

    public void addListener(VisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    /**
     * Listeners learn that the chrome is hidden only when the fade ends, but the dimming overlay
     * goes at once.
     */
    public void animateHiding() {
        animate()
                .alpha(0.0f)
                .setDuration(getFadeDuration())
                .withEndAction(() -> onChromeVisibilityChanged(false))
                .start();
        getOverlay().remove(getSemiTransparentOverlay());
    }

    /**
     * The end action reports that the chrome is visible, and during playback that also starts the
     * hide countdown.
     */
    public void animateShowing() {
        animate()
                .alpha(1.0f)
                .setDuration(getFadeDuration())
                .withEndAction(()-> onChromeVisibilityChanged(true))
                .start();
        getOverlay().add(getSemiTransparentOverlay());
    }

    /**
     * Moves all four listeners from the previous player to the new one. Passing null cancels
     * queued fade-ins and hides the controls instantly.
     */
    @Override
    public void bind(VDMSPlayer player) {
        if (this.player != null) {
            this.player.removePlaybackEventListener(playbackEventListener);
            this.player.removeVDMSPlayerListener(vdmsPlayerListener);
            this.player.removeCueListener(cueListener);
            playerScrubManager.removeListener(this.player, playerScrubListenerImpl);
        }

        this.player = player;

        // A cancelled ViewPropertyAnimator skips its end action, so a half-done fade can't report
        // visibility after a rebind.
        animate().cancel();

        if (player == null) {
            removeCallbacks(showRunnable);
            removeCallbacks(showSeekBarOnlyRunnable);
            // Skipped in the layout editor, so the preview keeps the controls visible.
            if (!isInEditMode()) {
                hideControls(true);
            }
        } else {
            updateContentVisibility(player.getCurrentContentType());

            player.addPlaybackEventListener(playbackEventListener);
            player.addVDMSPlayerListener(vdmsPlayerListener);
            player.addCueListener(cueListener);
            playerScrubManager.addListener(player, playerScrubListenerImpl);
        }
    }

    public int getContentType() {
        return contentType;
    }

    public long getFadeDuration() {
        return FADE_DURATION;
    }

    public long getHideDelay() {
        return hideDelay;
    }

    public List<Cue> getOnCueEnterCues() { return cues; };

    public long getShowDelay() {
        return showDelay;
    }

    /**
     * Listeners are told first. With instant, alpha goes straight to 0; otherwise a zero-delay
     * fade is posted, unless delayed hiding is off or touch exploration is on.
     */
    public void hideControls(boolean instant) {
        onChromeVisibilityChanged(false);

        if (instant) {
            setAlpha(0.0f);
        } else if (hideDelay != INDEFINITE && !indefiniteOverride) {
            hideControls(0, false);
        }
    }

    /**
     * On becoming visible during playback, the hide countdown restarts with hideDelay.
     */
    public void onChromeVisibilityChanged(boolean visible){
        for(VisibilityListener visibilityListener: visibilityListeners) {
            visibilityListener.onChromeVisible(visible);
        }
        if (visible && player != null && player.getEngineState().inPlayingState()) {
            hideControls(hideDelay, false);
        }
    }

    /**
     * Removes any queued hideRunnable before posting, so only one countdown is ever pending. For
     * example, delay 5000 fades the controls out five seconds after the last call.
     */
    private void hideControls(long delay, boolean userInteracted) {
        // Don't auto-hide while a screen reader is enabled, unless the user asked for it.
        if (!userInteracted && accessibilityManager.isTouchExplorationEnabled()) {
            return;
        }
        if (delay != INDEFINITE && !indefiniteOverride) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, delay);
        }
    }

    /**
     * Starting fully transparent means onInterceptTouchEvent routes the first touch to this view.
     */
    private void init() {
        if (!isInEditMode()) {
            setAlpha(0.0f);
        }

        accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);

        setFocusable(true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // At runtime, showControls inflates the stubs instead.
        if (isInEditMode()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                if (child instanceof ViewStub) {
                    ((ViewStub)child).inflate();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the layout is fully transparent, touches are kept from the children, so invisible
        // buttons can't be pressed and the touch toggles the controls.
        return getAlpha() <= 0 ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Toggles for each MotionEvent received, not only for a finished tap.
        performClick();
        return super.onTouchEvent(event);
    }

    /**
     * Accessibility click actions also reach this path, so they toggle the controls too.
     */
    @Override
    public boolean performClick(){
        handleControlVisibilityOnTouch();
        return super.performClick();
    }

    /**
     * Shows the controls when they are fully transparent and the chrome is allowed; otherwise
     * hides them at once. Example: alpha 0, playing, hideChrome false, so the fade-in runs after
     * showDelay. At alpha 1 with hideDelay 5000 they hide now; with delayed hiding off, only the
     * log call runs.
     */
    private void handleControlVisibilityOnTouch() {
        if (player != null) {
            boolean show = getAlpha() <= 0 && shouldShowChrome();
            // The flag is true whenever this touch doesn't show the controls, even when nothing
            // then hides them.
            uiTelemetryManager.logChromeToggle(player, !show);
            if (show) {
                UIAccessibilityUtil.setContentDescriptionControlsShown(this);
                onChromeVisibilityChanged(true);
                showControls(false);
            } else if (hideDelay != INDEFINITE && !indefiniteOverride) {
                UIAccessibilityUtil.setContentDescriptionControlsHidden(this);
                // userInteracted lets a touch-exploration user hide the controls, even though
                // timed hiding is skipped for them.
                hideControls(0, true);
            }
        }
    }

    /**
     * Defaults are hideDelay 5000 ms, showDelay 300 ms and contentType -1. The TypedArray is
     * recycled even if a read throws.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControlsLayout);

        try {
            hideDelay = a.getInteger(R.styleable.ControlsLayout_hideDelay, (int)TimeUnit.SECONDS.toMillis(5));
            showDelay = a.getInteger(R.styleable.ControlsLayout_showDelay, 300);
            contentType = a.getInteger(R.styleable.ControlsLayout_contentType, -1);
        } finally {
            a.recycle();
        }

        init();
    }

    public void removeListener(VisibilityListener listener) {
        visibilityListeners.remove(listener);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;

        if (player == null) {
            // There is no player to bind to, so always show it.
            setVisibility(View.VISIBLE);
        } else {
            updateContentVisibility(player.getCurrentContentType());
        }
    }

    public void setHideDelay(long delay) {
        hideDelay = delay;
    }

    public void setIndefinite(boolean override) {
        indefiniteOverride = override;
    }

    public void setOnCueEnterCues(List<Cue> cues) { this.cues = cues; };

    public void setShowDelay(long delay) {
        showDelay = delay;
    }

    /**
     * Removes any queued hide and inflates the stubs so the controls exist before they appear.
     * Instant jumps to full opacity and restarts the countdown during playback; otherwise a
     * fade-in replaces any queued one and runs after showDelay.
     */
    public void showControls(boolean instant) {
        removeCallbacks(hideRunnable);

        // ViewStub.inflate puts the new view at the stub's index, so the loop keeps its place and
        // never meets the same stub twice.
        for (int i = 0; i < getChildCount(); ++i) {
            if (getChildAt(i) instanceof ViewStub) {
                ((ViewStub)getChildAt(i)).inflate();
            }
        }

        if (instant) {
            setAlpha(1);

            if (player != null && player.getEngineState().inPlayingState()) {
                hideControls(hideDelay, false);
            }
        } else {
            removeCallbacks(showRunnable);

            postDelayed(showRunnable, showDelay);
        }
    }

    private void setChromeToolbarVisibility(int visibility) {
        Toolbar bottomToolBar = findViewById(R.id.player_bottom_toolbar);
        if (bottomToolBar != null) {
            bottomToolBar.setVisibility(visibility);
        }
    }

    /**
     * Filter 1 with content type 0 gives GONE, and filter -1 always shows. When the layout is
     * shown for the player's current content and delayed hiding is off, a fade-in is posted.
     */
    private void updateContentVisibility(int contentType) {
        // -1 matches every content type
        boolean show = (this.contentType == -1 || this.contentType == contentType);

        setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            if (contentType == -1 || (player != null && player.getCurrentContentType() == contentType)) {
                if (hideDelay == ControlsLayout.INDEFINITE || indefiniteOverride) {
                    showControls(false);
                }
            }
        }
    }

    /**
     * The chrome is allowed only while the engine is playing, paused or complete and hideChrome is
     * clear.
     */
    private boolean shouldShowChrome() {
        return player != null
                &&  ((player.getEngineState().inPlayingState()
                || player.getEngineState().inCompleteState()
                || player.getEngineState().inPausedState()) && !hideChrome);
    }

}
