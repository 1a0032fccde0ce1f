/*
 * Provides a single button that shows a play icon while the player is not playing and a pause icon
 * while it plays. Each `show*Icon` call swaps both the drawable and the click listener, so a tap
 * always does the opposite of the current playback state and then flips the icon itself. `bind`
 * chooses the initial icon from the engine state and registers `PlaybackStateListener`, which
 * keeps the icon in step with paused, completed and playing callbacks. `currentResId` records the
 * displayed drawable so repeated calls for the same icon do nothing.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;

import io.embrace.android.embracesdk.internal.instrumentation.bytecode.OnClickBytecodeEntrypoint;

public class PlayPauseControlView extends AppCompatImageView implements IPlayerControl {
    public VDMSPlayer player;
    public int pauseResId;
    public int playResId;
    public final PlaybackStateListener playbackListener = new PlaybackStateListener();
    public final UiTelemetryManager telemetryManager = new UiTelemetryManager();
    public int currentResId;

    public PlayPauseControlView(Context context) {
        this(context, null);
    }

    public PlayPauseControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each icon comes from the view attribute if set, then the theme attribute, then the built-in
     * drawable. One `TypedValue` is reused for both theme lookups, so each `resourceId` is read
     * right after its own lookup. No player is bound yet, so the setters only store the ids.
     */
    public PlayPauseControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayPauseControlView);
        try {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = context.getTheme();
            theme.resolveAttribute(R.attr.srcPlay, typedValue, true);
            @DrawableRes int resIdPlay = typedValue.resourceId;
            if(resIdPlay==0){
                resIdPlay = R.drawable.ic_play;
            }
            theme.resolveAttribute(R.attr.srcPause, typedValue, true);
            @DrawableRes int resIdPause = typedValue.resourceId;
            if(resIdPause==0){
                resIdPause = R.drawable.ic_pause;
            }
            setPlayResId(a.getResourceId(R.styleable.PlayPauseControlView_srcPlay, resIdPlay));
            setPauseResId(a.getResourceId(R.styleable.PlayPauseControlView_srcPause, resIdPause));
            if (isInEditMode()) {
                showPlayIcon();
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public void bind(VDMSPlayer player) {
        if (this.player != null) {
            this.player.removePlaybackEventListener(playbackListener);
        }
        this.player = player;
        if (this.player == null) {
            return;
        }
        if (this.player.getEngineState().inPlayingState()) {
            showPausedIcon();
        } else {
            showPlayIcon();
        }
        this.player.addPlaybackEventListener(playbackListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.removePlaybackEventListener(playbackListener);
        }
    }

    @Override
    public void setImageResource(final int resId) {
        super.setImageResource(resId);
        currentResId = resId;
    }

    /**
     * The new pause icon is shown at once only while playing; otherwise it is used on the next
     * `showPausedIcon`.
     */
    public void setPauseResId(final @DrawableRes int pauseResId) {
        this.pauseResId = pauseResId;
        if (player != null && player.getEngineState().inPlayingState()) {
            showPausedIcon();
        }
    }

    public void setPlayResId(final @DrawableRes int playResId) {
        this.playResId = playResId;
        if (player != null && !player.getEngineState().inPlayingState()) {
            showPlayIcon();
        }
    }

    public void setUpAccessibiltyForPauseButton() {
        UIAccessibilityUtil.setContentDescriptionPause(this);
    }

    public void setUpAccessibiltyForPlayButton() {
        UIAccessibilityUtil.setContentDescriptionPlay(this);
    }

    /**
     * The early return makes repeated callbacks cheap; for example, a second `onPlaying` finds
     * `currentResId == pauseResId` and does nothing.
     */
    public void showPausedIcon() {
        if (currentResId == pauseResId) {
            return;
        }
        setUpAccessibiltyForPauseButton();
        setImageResource(pauseResId);
        // Animatable drawables are started so an animated icon plays its transition.
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
        // The pause tap logs `false` and switches to the play icon immediately, without waiting
        // for `onPaused`.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickBytecodeEntrypoint.onClick(v);
                if (player != null) {
                    telemetryManager.logPlayPauseTap(player, false);
                    player.pause();
                    showPlayIcon();
                }
            }
        });
    }

    public void showPlayIcon() {
        if (currentResId == playResId) {
            return;
        }
        setUpAccessibiltyForPlayButton();
        setImageResource(playResId);
        if (getDrawable() instanceof Animatable) {
            ((Animatable) getDrawable()).start();
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickBytecodeEntrypoint.onClick(v);
                if (player != null) {
                    // A finished video is rewound to 0 so the tap replays it from the start.
                    if (player.getEngineState().inCompleteState()) {
                        player.seek(0L);
                    }
                    telemetryManager.logPlayPauseTap(player, true);
                    player.play();
                    showPausedIcon();
                }
            }
        });
    }

    /**
     * Overrides only the paused, completed and playing callbacks; each calls the base method and
     * then sets the matching icon.
     */
    public final class PlaybackStateListener extends PlaybackEventListener.Base {
        @Override
        public final void onPaused() {
            super.onPaused();
            // Switch to play icon
            showPlayIcon();
        }

        @Override
        public final void onPlayComplete() {
            super.onPlayComplete();
            // Switch to play icon
            showPlayIcon();
        }

        @Override
        public final void onPlaying() {
            super.onPlaying();
            // Switch to pause icon
            showPausedIcon();
        }
    }
}
