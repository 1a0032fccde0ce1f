package com.dratemex.mobile.client.android.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.AdOverlayInfo;
import androidx.media3.common.AdViewProvider;

import com.dratemex.mobile.client.android.analytics.events.player.AdOverlayInfoEvent;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;
import com.dratemex.mobile.client.android.player.ui.behaviors.BaseAutoManagedPlayerViewBehavior;
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The view a {@link VDMSPlayer} is shown in. Binding a player hands it to every
 * {@link IPlayerControl} inside the view and to the view's {@link PlayerViewBehavior}, and
 * forwards the player's events to the view's {@link PlayerViewEventListener}s.
 */
public class PlayerView extends FrameLayout implements AdViewProvider {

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

    /** The media last handed to this view (see setMediaSource). */
    private List<MediaItem> mediaSource = Collections.emptyList();

    /**
     * The audio level set on this view (0 muted, 1 full), applied to each player bound to it;
     * null leaves the player's own level.
     */
    @Nullable
    private Float audioLevel;

    /** Whether the player's ads are shown in this view. */
    private boolean adEnabled = true;

    /** The debug overlay (player and app settings), shown when turned on; null when off. */
    @Nullable
    private TextView opssOverlay;
    private String opssPlayerConfigText = "";
    private String opssContextConfigText = "";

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
                listener.onPlayerSizeAvailable((long) height, (long) width);
            }
        }

        @Override
        public void onEvent(TelemetryEvent event) {
            for (PlayerViewEventListener listener : playerViewEventListeners) listener.onEvent(event);
        }

        @Override
        public void onCaptionTracksDetection(List<com.dratemex.mobile.client.android.player.MediaTrack> tracks) {
            for (PlayerViewEventListener listener : playerViewEventListeners) {
                listener.onCaptionTracksDetection(tracks);
            }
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
        playerViewBehavior = createPlayerViewBehavior(context, attrs);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        playerViewBehavior = createPlayerViewBehavior(context, attrs);
    }

    /**
     * The behavior the view's playerViewBehavior attribute names, else the one the string
     * vdms_yahoo_player_view_behavior names: a class with a (PlayerView, AttributeSet)
     * constructor, its name full, or relative to this package when it starts with a dot.
     */
    @NonNull
    private PlayerViewBehavior createPlayerViewBehavior(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerView);
        String name = a.getString(R.styleable.PlayerView_playerViewBehavior);
        a.recycle();
        if (name == null || name.isEmpty()) {
            name = context.getString(com.dratemex.mobile.client.android.unifiedplayer.R.string.vdms_yahoo_player_view_behavior);
        }
        String fullName = name.startsWith(".") ? PlayerViewReflection.packageName + name : name;
        try {
            Map<String, Constructor<PlayerViewBehavior>> constructors = PlayerViewReflection.constructorCache.get();
            if (constructors == null) {
                constructors = new HashMap<>();
                PlayerViewReflection.constructorCache.set(constructors);
            }
            Constructor<PlayerViewBehavior> constructor = constructors.get(fullName);
            if (constructor == null) {
                @SuppressWarnings("unchecked")
                Class<PlayerViewBehavior> type = (Class<PlayerViewBehavior>) Class.forName(fullName, false, context.getClassLoader());
                constructor = type.getConstructor(PlayerViewReflection.playerViewConstructorArgs);
                constructors.put(fullName, constructor);
            }
            return constructor.newInstance(this, attrs);
        } catch (Exception e) {
            throw new RuntimeException("Could not inflate PlayerViewBehavior subclass " + fullName, e);
        }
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
            if (audioLevel != null) {
                player.setAudioLevel(audioLevel);
            }
        }
        playerViewBehavior.bind(player);
        bindControls(this, player);
        if (player != null) {
            // the views drawn over the video (ad controls) are reported for ad measurement
            player.logEvent(new AdOverlayInfoEvent(setAdOverlayInfos(this)));
        }
    }

    /**
     * The views inside the parent that lie over the video on purpose (for example ad controls),
     * for ad viewability measurement. A plain player view has none.
     */
    public ArrayList<AdOverlayInfoEvent.AdOverlayInfoYahoo> setAdOverlayInfos(@NonNull ViewGroup parent) {
        return new ArrayList<>();
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    @NonNull
    @Override
    public ViewGroup getAdViewGroup() {
        return this;
    }

    /** The views over the video, for the ads SDK not to count them as covering the ad. */
    @NonNull
    @Override
    public List<AdOverlayInfo> getAdOverlayInfos() {
        List<AdOverlayInfo> infos = new ArrayList<>();
        for (AdOverlayInfoEvent.AdOverlayInfoYahoo info : setAdOverlayInfos(this)) {
            infos.add(new AdOverlayInfo.Builder(info.getView(), AdOverlayInfo.PURPOSE_CONTROLS)
                    .setDetailedReason(info.getDetailedReason()).build());
        }
        return infos;
    }

    /** Turns the debug overlay with the player's and the app's settings on or off. */
    public void initializeOpss(boolean enabled) {
        if (enabled && opssOverlay == null) {
            opssOverlay = new TextView(getContext());
            opssOverlay.setTextColor(Color.WHITE);
            opssOverlay.setBackgroundColor(0x99000000);
            opssOverlay.setTextSize(10f);
            addView(opssOverlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            updateOpssText();
        } else if (!enabled && opssOverlay != null) {
            removeView(opssOverlay);
            opssOverlay = null;
        }
    }

    public void setOPSSPlayerConfigText(@Nullable String text) {
        opssPlayerConfigText = text == null ? "" : text;
        updateOpssText();
    }

    public void setOPSSContextConfigText(@Nullable String text) {
        opssContextConfigText = text == null ? "" : text;
        updateOpssText();
    }

    private void updateOpssText() {
        if (opssOverlay != null) {
            opssOverlay.setText(opssPlayerConfigText + "\n" + opssContextConfigText);
        }
    }

    /** Pauses the player bound to this view; nothing when none is bound. */
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /** Mutes the player of this view and each player bound to it later. */
    public void setMuted() {
        setVolume(0f);
    }

    /** Sets the audio level (0 to 1) of the player of this view and of each player bound to it later. */
    public void setVolume(float volume) {
        audioLevel = volume;
        if (player != null) {
            player.setAudioLevel(volume);
        }
    }

    /** Whether the first player bound to this view starts muted; a level set earlier stays. */
    public void setInitializeMuted(boolean muted) {
        if (muted) {
            if (audioLevel == null) audioLevel = 0f;
        } else if (audioLevel != null && audioLevel == 0f) {
            audioLevel = null;
        }
    }

    public boolean isMuted() {
        if (player != null) {
            return player.isMuted();
        }
        return audioLevel != null && audioLevel == 0f;
    }

    /** Hides the controls layouts over the video at once. */
    public void hideControls() {
        for (ControlsLayout layout : findControlsLayouts(this, new ArrayList<>())) {
            layout.hideControls(true);
        }
    }

    /** Shows the controls layouts over the video. */
    public void showControls(boolean instant) {
        for (ControlsLayout layout : findControlsLayouts(this, new ArrayList<>())) {
            layout.showControls(instant);
        }
    }

    private static List<ControlsLayout> findControlsLayouts(ViewGroup group, List<ControlsLayout> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ControlsLayout) {
                found.add((ControlsLayout) child);
            } else if (child instanceof ViewGroup) {
                findControlsLayouts((ViewGroup) child, found);
            }
        }
        return found;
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

    @NonNull
    public List<MediaItem> getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(List<MediaItem> mediaItems) {
        mediaSource = Collections.unmodifiableList(new ArrayList<>(mediaItems));
        playerViewBehavior.setMedia(new ArrayList<>(mediaItems));
    }

    public void setMediaSource(MediaItem mediaItem) {
        setMediaSource(Collections.singletonList(mediaItem));
    }

    public void clearMediaSource() {
        mediaSource = Collections.emptyList();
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
