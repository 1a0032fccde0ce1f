/*
 * Shows the retry button while the bound player is in error. The listener shows it on any reported
 * error and hides it once playback starts again. bind moves the listener from the old player to
 * the new one and sets the starting visibility from the engine's error state.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;

/**
 * Retry button: shown when the bound player meets an error; a click retries the current item and
 * hides the button (ControlClickListener, action 0).
 */
public class RetryControlView extends AppCompatTextView implements IPlayerControl {

    @Nullable
    public VDMSPlayer player;

    private final PlaybackEventListener playbackListener = new PlaybackEventListener() {
        // Every error shows the button, whatever its kind. Only onPlaying or a rebind hides it
        // again.
        @Override
        public void onPlayerErrorEncountered(VDMSPlayerError error) {
            setVisibility(VISIBLE);
        }

        @Override
        public void onPlaying() {
            setVisibility(GONE);
        }
    };

    public RetryControlView(Context context) {
        this(context, null);
    }

    public RetryControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetryControlView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(R.string.vdms_retry);
        setTextColor(0xFF000000);
        setBackgroundResource(R.drawable.ic_retry);
        // Starts hidden until an error is reported or bind finds the player already failed.
        setVisibility(GONE);
        setOnClickListener(new ControlClickListener(this, 0));
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        // Removing the listener from the previous player first keeps it from showing this view
        // after a rebind.
        if (this.player != null) {
            this.player.removePlaybackEventListener(playbackListener);
        }
        this.player = player;
        boolean failed = false;
        if (isValidPlayer(player)) {
            player.addPlaybackEventListener(playbackListener);
            // Seeds visibility for a player that failed before it was bound. A null or invalid
            // player leaves failed false and the button hidden.
            failed = player.getEngineState().inErrorState();
        }
        setVisibility(failed ? VISIBLE : GONE);
    }
}
