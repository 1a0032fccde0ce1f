/*
 * Shows a large play button over the player whenever playback is not running, and hides it once
 * the player is actually playing. `bind` sets the initial state and registers this view for
 * telemetry events and scrub callbacks on the given player. `onEvent` then moves the orb between
 * `showOrb` and `hideOrb`, using the scrub listener's flag for pause requests. Tapping the orb
 * starts playback. `showOrb` also hides the `ControlsLayout` found inside the enclosing
 * `PlayerView`, while `hideOrb` sets `GONE` only when such a layout exists.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.analytics.TelemetryListener;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType;
import com.dratemex.mobile.client.android.analytics.events.player.VideoApiEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil;
import com.dratemex.mobile.client.android.player.ui.widget.PlayerScrubManager;
import com.dratemex.mobile.client.android.player.ui.widget.ResourceResolver;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

/**
 * Play button overlay that is shown while the player is paused and hidden while it plays.
 * <p>
 * The drawable can be set with the {@code srcPlayOrb} attribute, either on the view or in the theme.
 */
public class PlayOrbControlView extends AppCompatImageView implements IPreloadPlayerControl,
        TelemetryListener {

    public static final int initialState = 0;
    /**
     * Shared singleton; listeners are registered per player, so the same player must be passed
     * when removing them.
     */
    public final PlayerScrubManager scrubManager = PlayerScrubManager.getInstance();
    /**
     * Its `scrubbing` flag is read by the `PAUSE_REQUESTED` branch of `onEvent`, so a pause caused
     * by a scrub does not bring the orb up.
     */
    public final ScrubStateListener scrubListener = new ScrubStateListener();
    @Nullable
    public VDMSPlayer player;
    public final UiTelemetryManager telemetryManager = new UiTelemetryManager();

    public PlayOrbControlView(Context context) {
        this(context, null);
    }

    public PlayOrbControlView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The view starts `GONE`, so the orb appears only after `bind`, `preload` or an explicit
     * `showOrb`.
     */
    public PlayOrbControlView(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER);
        setVisibility(View.GONE);

        // A completed video is rewound to 0 first so that play restarts it rather than resuming at
        // the end. The orb is then hidden directly instead of waiting for a playing event.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickBytecodeEntrypoint.onClick(v);
                if (player != null) {
                    if (player.getEngineState().inCompleteState()) {
                        player.seek(0L);
                    }

                    telemetryManager.logPlayPauseTap(player, true);
                    player.play();
                    setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Static so `hideOrb` can run it as the animation end action.
     */
    public static void hideOrbIfControlsPresent(PlayOrbControlView view) {
        if (view.getControlsLayout() != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Nullable
    public static ControlsLayout findControlsLayout(ViewGroup parent) {
        // check all children
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ControlsLayout) {
                return ((ControlsLayout) child);
            } else if (child instanceof ViewGroup) {
                ControlsLayout retval = findControlsLayout((ViewGroup) child);
                if (retval != null) {
                    return retval;
                }
            }
        }
        return null;
    }

    @Nullable
    private ControlsLayout getControlsLayout() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof PlayerView)) {
            parent = parent.getParent();
        }
        return parent != null ?
                findControlsLayout((PlayerView) parent)
                : null;
    }

    @Override
    public void bind(VDMSPlayer player) {
        if (this.player != null) {
            this.player.removeTelemetryListener(this);
            this.scrubManager.removeListener(this.player, this.scrubListener);
        }

        this.player = player;

        // if no player is passed, we still want to show the play orb
        if (this.player == null) {
            showOrb();
            return;
        }

        MediaItem mediaItem = this.player.getCurrentMediaItem();
        boolean isUserPaused = mediaItem != null && MediaItemInteractionUtil.isUserPaused(mediaItem);
        if (!this.player.hasPlaybackBegun() || isUserPaused || !this.player.getEngineState().inPlayingState()) {
            showOrb();
        } else {
            hideOrb();
        }

        // Listeners are added only after the initial state is set, and only when a player is
        // bound.
        this.player.addTelemetryListener(this);
        this.scrubManager.addListener(this.player, this.scrubListener);
    }

    public void hideOrb() {
        // A duration and start delay (the animator keeps showOrb's) of 0 make alpha drop to 0
        // immediately. Without a ControlsLayout the view stays VISIBLE but fully transparent.
        animate()
                .alpha(0f)
                .setDuration(0)
                .setStartDelay(0)
                .withEndAction(() -> hideOrbIfControlsPresent(this))
                .start();
        // Content description changes at once, even when visibility is left to the end action.
        UIAccessibilityUtil.setContentDescriptionPause(this);
    }

    @Override
    public void onEvent(final TelemetryEvent event) {
        TelemetryEventType type = TelemetryEventType.fromString(event.type());
        switch (type) {
            case VIDEO_COMPLETED:
            case CLEAR_VIDEO_SURFACE:
            case VIDEO_ERROR:
                hideOrb();
                break;
            case PLAY_REQUESTED:
            case PLAYING:
            case FIRSTFRAME_RENDERED:
                if (player != null && player.getEngineState().inPlayingState()) {
                    hideOrb();
                }
                break;
            case PAUSE_REQUESTED:
                // A pause on an item flagged as a user error keeps the orb hidden.
                if (player != null && player.getCurrentMediaItem() != null &&
                        MediaItemInteractionUtil.isUserError(player.getCurrentMediaItem())) {
                    hideOrb();
                } else if (scrubListener.scrubbing) {
                    // don't show the orb while scrubbing
                    hideOrb();
                } else {
                    showOrb();
                }
                break;
            // A freshly prepared video shows the orb, inviting a tap to start.
            case VIDEO_PREPARED:
                showOrb();
                break;
            case VIDEO_API:
                // The cast relies on `VIDEO_API` events being `VideoApiEvent` instances; only
                // error events hide the orb.
                if (((VideoApiEvent)event).isError()) {
                    hideOrb();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The drawable is chosen in this order: the view's `srcPlayOrb` attribute, then the theme's
     * `srcPlayOrb`, then `ic_big_play`. The icon colour is looked up the same way, falling back to
     * white.
     */
    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayOrbControlView);
        try {
            Resources.Theme theme = context.getTheme();
            int iconColor = ResourceResolver.resolveThemeResourceId(theme, R.attr.iconColor);
            if(iconColor==0){
                iconColor = android.R.color.white;
            }
            a.getColor(R.styleable.PlayOrbControlView_iconColor, getResources().getColor(iconColor));
            final int id = ResourceResolver.resolveThemeResourceId(theme, R.attr.srcPlayOrb);
            int srcPlayOrbId = id;
            if(id==0){
                srcPlayOrbId = R.drawable.ic_big_play;
            }
            int srcPlayOrb = a.getResourceId(R.styleable.PlayOrbControlView_srcPlayOrb, srcPlayOrbId);
            setOrbRes(srcPlayOrb);
            if (isInEditMode()) {
                showOrb();
            }
        } finally {
            // Recycled in `finally` so the `TypedArray` is released even if a lookup throws.
            a.recycle();
        }
    }

    @Override
    public void preload(MediaItem mediaItem) {
        // when preloading, we want to show the play orb
        showOrb();
    }

    /**
     * Posted to the view's message queue, so the image is applied after the current work, such as
     * the constructor, finishes.
     */
    public void setOrbRes(final @DrawableRes int resId) {
        post(() -> setImageResource(resId));
    }

    /** The player view this control sits in, or null. */
    @Nullable
    private PlayerView parentPlayerView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof PlayerView)) {
            parent = parent.getParent();
        }
        return (PlayerView) parent;
    }

    /**
     * In picture-in-picture mode it returns before touching visibility or controls. At alpha 1 it
     * simply becomes visible. Otherwise, for example after `hideOrb` left alpha at 0, it becomes
     * visible when the animation starts and fades in after a 32 ms delay. Any `ControlsLayout` in
     * the player view is then asked to hide its controls.
     */
    public void showOrb() {
        // If we are in pip mode, don't show the orb
        if (parentPlayerView() != null && parentPlayerView().isCurrentlyInPip()) {
            Log.d("PlayOrbControlView", "Don't show playorb, we are in pip mode");
            return;
        }
        // If fully opaque, just show the orb, otherwise fade it in
        if (getAlpha() == 1f) {
            setVisibility(VISIBLE);
        } else {
            animate()
                    .alpha(1f)
                    .withStartAction(() -> setVisibility(View.VISIBLE))
                    .setStartDelay(32)
                    .start();
        }
        ControlsLayout controlsLayout = getControlsLayout();
        if(controlsLayout!= null){
            controlsLayout.hideControls(false);
        }
        UIAccessibilityUtil.setContentDescriptionPlay(this);
    }

    /**
     * Tracks only whether a scrub is in progress: `scrubbing` is true between `onScrubStart` and
     * `onScrubEnd`.
     */
    public final class ScrubStateListener implements PlayerScrubManager.PlayerScrubListener {
        public boolean scrubbing;

        @Override
        public final void onScrubStart(long milestonePositionMs, long startPosition) {
            scrubbing = true;
        }

        @Override
        public final void onScrubEnd(long targetPosition, long startPosition) {
            scrubbing = false;
        }

        @Override
        public final void onScrubProgress(long currentPosition, long startPosition) {
            // not interested with this event
        }
    }
}
