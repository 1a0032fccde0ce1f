/*
 * Keeps the replay button's visibility in step with the bound player's playback. One listener
 * shows the button when play completes and hides it on playing or a content change. bind moves
 * that listener from the previous player to the new one and sets the starting visibility from the
 * engine's complete state. Call bind again whenever the player changes.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;

/**
 * Replay button: shown when the bound player has played its content to the end; a click plays it
 * again from the start and hides the button (ActionClickListener, action 0).
 */
public class ReplayControlView extends AppCompatTextView implements IPlayerControl {

    @Nullable
    public VDMSPlayer player;

    /**
     * There is one listener instance per view, so bind can remove from the old player exactly the
     * object it added.
     */
    private final PlaybackEventListener playbackListener = new PlaybackEventListener() {
        @Override
        public void onPlayComplete() {
            setVisibility(VISIBLE);
        }

        @Override
        public void onPlaying() {
            setVisibility(GONE);
        }

        // A new media item or break makes the earlier completion stale, so the button hides until
        // the new content completes.
        @Override
        public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            setVisibility(GONE);
        }
    };

    public ReplayControlView(Context context) {
        this(context, null);
    }

    public ReplayControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplayControlView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText(R.string.vdms_replay);
        setTextColor(0xFFFFFFFF);
        setBackgroundResource(R.drawable.ic_replay);
        UIAccessibilityUtil.setContentDescriptionReplay(this);
        // Starts hidden until bind finds a completed player or onPlayComplete fires.
        setVisibility(GONE);
        setOnClickListener(new ActionClickListener(this, 0));
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        // Detaching first stops the previous player from toggling this view after a rebind.
        if (this.player != null) {
            this.player.removePlaybackEventListener(playbackListener);
        }
        this.player = player;
        boolean complete = false;
        if (isValidPlayer(player)) {
            player.addPlaybackEventListener(playbackListener);
            // Reading the state covers a player that had already completed before it was bound,
            // which the listener could not have seen.
            complete = player.getEngineState().inCompleteState();
        }
        // A null or invalid player leaves complete false, so the button hides.
        setVisibility(complete ? VISIBLE : GONE);
    }
}
