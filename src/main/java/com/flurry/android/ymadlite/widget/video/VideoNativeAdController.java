/*
 * Keeps display settings from chained setters, then builds one ad unit's video view inside a
 * caller's container. setNativeVideoAd has to come before loadVideoAdView, which reads the unit's
 * assets and reports the impression on it. Each load releases the previous player first, so the
 * controller holds one player at a time until release. Labels are plain TextViews laid over the
 * player in a FrameLayout.
 */
package com.flurry.android.ymadlite.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.flurry.android.ads.FlurryAdNativeAssetType;
import com.flurry.android.internal.AdParams;
import com.flurry.android.internal.YahooNativeAdAsset;
import com.flurry.android.internal.YahooNativeAdUnit;

/**
 * Plays the video of a native ad unit in a container: autoplay, looping and sound as set; a replay
 * label when it ends without looping, the error label when it fails, and a "more" label that counts
 * as a click on the ad.
 */
public class VideoNativeAdController {
    /**
     * Null until setNativeVideoAd, so loadVideoAdView or notifyClicked before it throws.
     */
    private YahooNativeAdUnit nativeAdUnit;
    private View adView;
    /**
     * Read at load only: true plays once prepared, false waits for a tap on the video.
     */
    private boolean autoPlayEnabled;
    /**
     * Read at load for the repeat mode and again each time playback ends, so changing it later
     * only affects the replay label.
     */
    private boolean autoLoopEnabled;
    /**
     * Read at load only, as volume 1 or 0.
     */
    private boolean audioEnabled;
    private boolean fullScreenAudioEnabled;
    private boolean audioIconVisible;
    private boolean fullScreenEnabled;
    private boolean fullScreenIconVisible;
    private boolean fullScreenSplitViewEnabled;
    /**
     * Empty until setDefaultOverlayProvider; an empty label still shows as a padded dark box.
     */
    private String replayText = "";
    private String errorText = "";
    private String moreText = "";
    /**
     * Null after release, or when the last load found no video.
     */
    @Nullable
    private ExoPlayer player;

    public VideoNativeAdController setNativeVideoAd(@NonNull YahooNativeAdUnit nativeAdUnit, @NonNull View adView) {
        this.nativeAdUnit = nativeAdUnit;
        this.adView = adView;
        return this;
    }

    public VideoNativeAdController setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled = enabled;
        return this;
    }

    public VideoNativeAdController setAutoLoopEnabled(boolean enabled) {
        autoLoopEnabled = enabled;
        return this;
    }

    public VideoNativeAdController setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        return this;
    }

    public VideoNativeAdController setFullScreenAudioEnabled(boolean enabled) {
        fullScreenAudioEnabled = enabled;
        return this;
    }

    public VideoNativeAdController setAudioIconVisible(boolean visible) {
        audioIconVisible = visible;
        return this;
    }

    public VideoNativeAdController setFullScreenEnabled(boolean enabled) {
        fullScreenEnabled = enabled;
        return this;
    }

    public VideoNativeAdController setFullScreenIconVisible(boolean visible) {
        fullScreenIconVisible = visible;
        return this;
    }

    public VideoNativeAdController setFullScreenSplitViewEnabled(boolean enabled) {
        fullScreenSplitViewEnabled = enabled;
        return this;
    }

    /**
     * The texts are read whenever a label is built, including replay and error labels made later
     * in the listener.
     */
    public VideoNativeAdController setDefaultOverlayProvider(String replayText, String errorText, String moreText) {
        this.replayText = replayText;
        this.errorText = errorText;
        this.moreText = moreText;
        return this;
    }

    public YahooNativeAdUnit getNativeAdUnit() {
        return nativeAdUnit;
    }

    public void notifyClicked() {
        nativeAdUnit.notifyClicked(AdParams.EMPTY);
    }

    /** Replaces the container's views with the ad's player; a unit without video shows the error label. */
    public void loadVideoAdView(@NonNull ViewGroup container, int position) {
        // Frees any earlier load's player before its views are dropped.
        release();
        container.removeAllViews();
        Context context = container.getContext();
        String url = videoUrl();
        if (url == null) {
            // No player is built and no impression is reported on this path.
            container.addView(label(context, errorText, Gravity.CENTER));
            return;
        }
        FrameLayout frame = new FrameLayout(context);
        PlayerView playerView = new PlayerView(context);
        playerView.setUseController(false);
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context).build();
        exoPlayer.setMediaItem(MediaItem.fromUri(url));
        // With REPEAT_MODE_ONE the item restarts instead of ending, so the replay label below does
        // not appear.
        exoPlayer.setRepeatMode(autoLoopEnabled ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        exoPlayer.setVolume(audioEnabled ? 1f : 0f);
        exoPlayer.setPlayWhenReady(autoPlayEnabled);
        playerView.setPlayer(exoPlayer);
        frame.addView(playerView);
        TextView more = label(context, moreText, Gravity.BOTTOM | Gravity.END);
        more.setOnClickListener(v -> notifyClicked());
        frame.addView(more);
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Each ending adds a fresh replay label; its tap removes it, seeks to 0 and plays,
                // and the next ending adds another.
                if (state == Player.STATE_ENDED && !autoLoopEnabled) {
                    TextView replay = label(context, replayText, Gravity.CENTER);
                    replay.setOnClickListener(v -> {
                        frame.removeView(replay);
                        exoPlayer.seekTo(0);
                        exoPlayer.play();
                    });
                    frame.addView(replay);
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                frame.addView(label(context, errorText, Gravity.CENTER));
            }
        });
        // With autoplay on, the video gets no tap listener.
        if (!autoPlayEnabled) {
            playerView.setOnClickListener(v -> exoPlayer.play());
        }
        exoPlayer.prepare();
        player = exoPlayer;
        container.addView(frame);
        // Reported once per load that found a video, after the frame is in the container.
        nativeAdUnit.notifyShown(AdParams.buildStreamImpression(position), adView);
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes a second release do nothing.
            player = null;
        }
    }

    @Nullable
    private String videoUrl() {
        // List order decides which video is used when several exist.
        for (YahooNativeAdAsset asset : nativeAdUnit.getAssetList()) {
            if (asset.getType() == FlurryAdNativeAssetType.VIDEO) {
                return asset.getValue();
            }
        }
        return null;
    }

    private static TextView label(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setPadding(16, 8, 16, 8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // The gravity lives in FrameLayout params, so it places labels inside frame; the error
        // label added straight to the container is placed by that container's own rules.
        view.setLayoutParams(params);
        return view;
    }
}
