package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The view a {@link VDMSPlayer} is shown in. Binding a player hands it to every
 * {@link IPlayerControl} inside the view and to the view's {@link PlayerViewBehavior}, and
 * forwards the player's events to the view's {@link PlayerViewEventListener}s.
 */
public class PlayerView extends FrameLayout {

    @NonNull
    private PlayerViewBehavior playerViewBehavior;

    @Nullable
    private VDMSPlayer player;

    private final CopyOnWriteArraySet<PlayerViewEventListener> playerViewEventListeners = new CopyOnWriteArraySet<>();

    private final VDMSPlayerListener playerListener = new VDMSPlayerListener() {
        @Override
        public void onPlaying() {
            for (PlayerViewEventListener listener : playerViewEventListeners) listener.onPlaying();
        }

        @Override
        public void onPaused() {
            for (PlayerViewEventListener listener : playerViewEventListeners) listener.onPaused();
        }

        @Override
        public void onPlayComplete() {
            for (PlayerViewEventListener listener : playerViewEventListeners) listener.onPlayComplete();
        }

        @Override
        public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            for (PlayerViewEventListener listener : playerViewEventListeners) {
                listener.onContentChanged(contentType, mediaItem, breakItem);
            }
        }

        @Override
        public void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {
            for (PlayerViewEventListener listener : playerViewEventListeners) {
                listener.onAudioChanged(currentTimeMillis, audioVol, audioLevel);
            }
        }

        @Override
        public void onEvent(TelemetryEvent event) {
            for (PlayerViewEventListener listener : playerViewEventListeners) listener.onEvent(event);
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerViewBehavior = new PlayerViewBehavior(this, attrs);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        playerViewBehavior = new PlayerViewBehavior(this, attrs);
    }

    @NonNull
    public PlayerViewBehavior getPlayerViewBehavior() {
        return playerViewBehavior;
    }

    public void setPlayerViewBehavior(@NonNull PlayerViewBehavior playerViewBehavior) {
        this.playerViewBehavior = playerViewBehavior;
    }

    @Nullable
    public VDMSPlayer getPlayer() {
        return player;
    }

    public void addPlayerViewEventListener(PlayerViewEventListener listener) {
        playerViewEventListeners.add(listener);
    }

    public void removePlayerViewEventListener(PlayerViewEventListener listener) {
        playerViewEventListeners.remove(listener);
    }

    public void bind(@Nullable VDMSPlayer player) {
        if (this.player != null) {
            this.player.removeVDMSPlayerListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addVDMSPlayerListener(playerListener);
        }
        playerViewBehavior.bind(player);
        bindControls(this, player);
    }

    private static void bindControls(ViewGroup group, @Nullable VDMSPlayer player) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IPlayerControl) {
                ((IPlayerControl) child).bind(player);
            }
            if (child instanceof ViewGroup) {
                bindControls((ViewGroup) child, player);
            }
        }
    }

    public void setMediaSource(List<MediaItem> mediaItems) {
        playerViewBehavior.setMedia(new ArrayList<>(mediaItems));
    }

    public void setMediaSource(MediaItem mediaItem) {
        setMediaSource(Collections.singletonList(mediaItem));
    }

    public void clearMediaSource() {
        playerViewBehavior.clearMedia();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        playerViewBehavior.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playerViewBehavior.onDetachedFromWindow();
    }
}
