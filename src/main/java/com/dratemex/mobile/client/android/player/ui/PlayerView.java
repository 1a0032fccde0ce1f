package com.dratemex.mobile.client.android.player.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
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
import com.dratemex.mobile.client.android.player.ui.behaviors.BaseAutoManagedPlayerViewBehavior;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;

import java.lang.ref.WeakReference;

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

    /**
     * How the player of this view is kept for reuse: 0 not kept, 1 for the whole app
     * (singleton), 2 for the view's activity.
     */
    private int cachePolicy = 0;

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
        public void onPlayerSizeAvailable(int height, int width) {
            for (PlayerViewEventListener listener : playerViewEventListeners) {
                listener.onPlayerSizeAvailable(height, width);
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

    /**
     * Shows what the item allows before its player is bound (poster, aspect ratio) in the
     * controls that can.
     */
    public void preload(@Nullable MediaItem mediaItem) {
        preloadControls(this, mediaItem);
    }

    private static void preloadControls(ViewGroup group, @Nullable MediaItem mediaItem) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof IPreloadPlayerControl) {
                ((IPreloadPlayerControl) child).preload(mediaItem);
            }
            if (child instanceof ViewGroup) {
                preloadControls((ViewGroup) child, mediaItem);
            }
        }
    }

    public PlaybackUseCase getPlaybackUseCase() {
        return PlaybackUseCase.VIDEO;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }

    public void setCachePolicy(int cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    @Nullable
    public String getPlayerId() {
        return player == null ? null : player.getPlayerId();
    }

    /**
     * Binds this view to the player saved under the id (see PlayerRepository).
     */
    public void setPlayerId(String playerId) {
        playerViewBehavior.setPlayerId(playerId);
    }

    public void setVisibilityFragment(@Nullable androidx.fragment.app.Fragment fragment) {
        playerViewBehavior.setFragmentRef(fragment == null ? null : new WeakReference<>(fragment));
    }

    public void fragmentResumed() {
        playerViewBehavior.fragmentResumed();
    }

    public void fragmentPaused() {
        playerViewBehavior.fragmentPaused();
    }

    /**
     * Whether the network rule of an auto-managed behavior lets video play now; other behaviors
     * leave the decision to the user and answer true.
     */
    public boolean getCanVideoPlayBasedOnCurrentNetwork() {
        if (playerViewBehavior instanceof BaseAutoManagedPlayerViewBehavior) {
            return ((BaseAutoManagedPlayerViewBehavior) playerViewBehavior).getCanVideoPlayBasedOnNetworkRule();
        }
        return true;
    }

    /**
     * The share of this view on screen, 0 to 1: for example 0.5 when half its height is scrolled
     * off.
     */
    public float getViewPercentVisible() {
        int area = getWidth() * getHeight();
        Rect visible = new Rect();
        if (area <= 0 || !isShown() || !getLocalVisibleRect(visible)) {
            return 0f;
        }
        return (float) (visible.width() * visible.height()) / area;
    }

    public boolean isCurrentlyInPip() {
        Activity activity = ActivityUtil.scanForActivity(getContext());
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && activity.isInPictureInPictureMode();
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
