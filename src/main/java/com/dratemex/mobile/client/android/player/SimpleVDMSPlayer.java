/*
 * Wraps one media3 ExoPlayer at a time. The full constructor stores the context, surface, config,
 * cache manager and HTTP client, then calls initializePlayer. That call releases any earlier
 * player and builds a new one from a fresh bandwidth meter, track selector and media source
 * factory, which reads through the cache when one is given. The class registers itself as the
 * player's listener, the meter's listener and the frame metadata listener, while an inner
 * analytics listener turns media3 EventTime callbacks into plain protected hooks. Ads loaders come
 * from the abstract getAdsLoader through the factory's provider and are released before each
 * player release.
 */
package com.dratemex.mobile.client.android.player;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.ima.ImaAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

import com.dratemex.mobile.client.android.player.ui.PlaybackSurface;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * The ExoPlayer side of a VDMS player: builds and owns the underlying player (track selector,
 * bandwidth meter, media source factory with the ads loader provider, optional segment cache),
 * connects it to the playback surface, and receives its events. Subclasses react to the events
 * by overriding the listener methods (calling super).
 */
@UnstableApi
public abstract class SimpleVDMSPlayer implements Player.Listener,
        BandwidthMeter.EventListener, VideoFrameMetadataListener {

    /**
     * Bound to the main looper whatever thread constructs the player.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null before initialization, with the test constructor, and after releasePlayer; methods here
     * check it before use.
     */
    @Nullable
    protected ExoPlayerWrapper player;
    /**
     * Rebuilt on every initializePlayer; null until the first one.
     */
    protected DefaultTrackSelector trackSelector;
    protected DefaultMediaSourceFactory mediaSourceFactory;
    /**
     * Never assigned in this class; releaseAdsLoader detaches it from the player, releases it and
     * sets it back to null.
     */
    @Nullable
    protected ImaAdsLoader adsLoader;

    /**
     * Null only with the test constructor, which makes initializePlayer return without building
     * anything.
     */
    @Nullable
    private Context applicationContext;
    /**
     * Starts at PlayerConfig.DEFAULT, so the test constructor also has a config.
     */
    private PlayerConfig playerConfig = PlayerConfig.DEFAULT;
    /**
     * When present, each initialization puts its cache in front of the default data source.
     */
    @Nullable
    private VideoCacheManager videoCacheManager;
    @Nullable
    private OkHttpClient okHttpClient;
    /**
     * Replaced on every initializePlayer.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    /**
     * Only its first surface is handed to the player, at initialization.
     */
    @Nullable
    private PlaybackSurface playbackSurface;
    @Nullable
    private PlaybackSurface.Listener playbackSurfaceListener;
    /**
     * Last source passed to setMMediaSource; stored even when there is no player.
     */
    @Nullable
    private MediaSource mediaSource;
    private boolean contentProtected = false;
    /**
     * Holds the largest int until setMaxBitrateBps is called.
     */
    private int maxBitrateBps = Integer.MAX_VALUE;
    /**
     * Reset for each new player and set by onRenderedFirstFrame, so it tells whether the current
     * player has drawn a frame.
     */
    private boolean renderedFirstFrame = false;

    /**
     * Turns media3 AnalyticsListener callbacks, which carry an EventTime, into the protected hooks
     * at the end of the class; it is added in initializePlayer and removed in releasePlayer.
     */
    private final AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                IOException error, boolean wasCanceled) {
            // Only the window index and media period id are taken from the EventTime.
            SimpleVDMSPlayer.this.onLoadError(eventTime.windowIndex, eventTime.mediaPeriodId, loadEventInfo,
                    mediaLoadData, error, wasCanceled);
        }

        @Override
        public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
            SimpleVDMSPlayer.this.onDownstreamFormatChanged(eventTime.windowIndex, eventTime.mediaPeriodId, mediaLoadData);
        }

        @Override
        public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
            // Dropped-frame batches reach subclasses through onDroppedFrames.
            SimpleVDMSPlayer.this.onDroppedFrames(droppedFrames, elapsedMs);
        }
    };

    /**
     * A player without an underlying player, for tests.
     */
    protected SimpleVDMSPlayer() {
    }

    /**
     * The player is built inside this constructor, before any subclass constructor body runs, so
     * an override of initializePlayer still sees the subclass fields unset.
     */
    protected SimpleVDMSPlayer(Context applicationContext, @Nullable PlaybackSurface playbackSurface,
            PlayerConfig playerConfig, @Nullable VideoCacheManager videoCacheManager,
            @Nullable OkHttpClient okHttpClient) {
        this.applicationContext = applicationContext;
        this.playbackSurface = playbackSurface;
        this.playerConfig = playerConfig;
        this.videoCacheManager = videoCacheManager;
        this.okHttpClient = okHttpClient;
        initializePlayer();
    }

    /**
     * Builds a new underlying player, releasing the previous one. The ads loader is rebuilt on
     * demand through {@link #getAdsLoader}.
     */
    protected void initializePlayer() {
        if (applicationContext == null) {
            return;
        }
        // Releasing first detaches this object from the earlier player and meter, so
        // re-initializing does not leave two players reporting here.
        releasePlayer();
        bandwidthMeter = new DefaultBandwidthMeter.Builder(applicationContext).build();
        // Registered with mainHandler, so bandwidth samples arrive on the main thread.
        bandwidthMeter.addEventListener(mainHandler, this);
        trackSelector = new DefaultTrackSelector(applicationContext);
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(applicationContext);
        // The upstream default factory is wrapped, so segments are read from the cache first and
        // fetched upstream on a miss.
        if (videoCacheManager != null) {
            dataSourceFactory = videoCacheManager.createDataSourceFactory(dataSourceFactory);
        }
        mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        // The provider is set before the factory is given to ExoPlayer.Builder; the factory calls
        // getAdsLoader when it builds a source whose item has an ads configuration.
        setupAdLoaderProvider();
        ExoPlayer exoPlayer = new ExoPlayer.Builder(applicationContext)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        player = new ExoPlayerWrapper(exoPlayer);
        exoPlayer.addListener(this);
        exoPlayer.addAnalyticsListener(analyticsListener);
        exoPlayer.setVideoFrameMetadataListener(this);
        // Cleared for the new player, so a frame drawn by a released one does not count.
        renderedFirstFrame = false;
        // Guards against a null or empty array; without a surface the player is built with no
        // video surface until setSurfaces is called.
        if (playbackSurface != null && playbackSurface.getSurfaces() != null
                && playbackSurface.getSurfaces().length > 0) {
            exoPlayer.setVideoSurface(playbackSurface.getSurfaces()[0]);
        }
    }

    /**
     * Releases the underlying player and its ads loader; the player is gone afterwards.
     */
    protected void releasePlayer() {
        // The ads loader is unbound and released before the player it was bound to.
        releaseAdsLoader();
        if (player != null) {
            player.removeListener(this);
            // Removed on the raw ExoPlayer, because that is where initializePlayer added it.
            player.getExoPlayer().removeAnalyticsListener(analyticsListener);
            player.release();
            player = null;
        }
        // The meter is not nulled, so getEstimatedBitrate keeps reading its last estimate after
        // release.
        if (bandwidthMeter != null) {
            bandwidthMeter.removeEventListener(this);
        }
    }

    /**
     * The ads loader for a source with an ad tag; media3 asks for it when it builds the source.
     */
    @Nullable
    public abstract AdsLoader getAdsLoader(@Nullable androidx.media3.common.MediaItem.AdsConfiguration adsConfiguration);

    public boolean isPlayerInitialized() {
        return player != null;
    }

    public boolean isAdsLoaderInitialized() {
        return adsLoader != null;
    }

    /**
     * A method reference is registered, so each request reaches the current getAdsLoader override;
     * nothing happens before a factory exists.
     */
    protected void setupAdLoaderProvider() {
        if (mediaSourceFactory != null) {
            mediaSourceFactory.setAdsLoaderProvider(this::getAdsLoader);
        }
    }

    protected void releaseAdsLoader() {
        if (adsLoader != null) {
            adsLoader.setPlayer(null);
            adsLoader.release();
            adsLoader = null;
        }
    }

    /**
     * Starts the current playlist at the given item and position.
     */
    public void prepareToPlay(int videoIndex, long startTime) {
        // Only seeks; without a player nothing happens.
        if (player != null) {
            player.seekTo(videoIndex, startTime);
        }
    }

    /**
     * Starts the current item at the given position.
     */
    public void prepareToPlay(long startTime) {
        if (player != null) {
            // Passes the player's current item index, so this restarts the current item at
            // startTime.
            prepareToPlay(player.getCurrentMediaItemIndex(), startTime);
        }
    }

    public PlayerConfig getMPlayerConfig() {
        return playerConfig;
    }

    public void setMPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    @Nullable
    public PlaybackSurface getPlaybackSurfaceLocal() {
        return playbackSurface;
    }

    public void setPlaybackSurfaceLocal(@Nullable PlaybackSurface playbackSurface) {
        this.playbackSurface = playbackSurface;
    }

    @Nullable
    public PlaybackSurface.Listener getMPlaybackSurfaceListener() {
        return playbackSurfaceListener;
    }

    public void setMPlaybackSurfaceListener(@Nullable PlaybackSurface.Listener listener) {
        playbackSurfaceListener = listener;
    }

    /**
     * The player draws into the first of the surfaces.
     */
    public void setSurfaces(Surface[] surfaces) {
        // Null or empty arrays are ignored, and so is a call with no player.
        if (player != null && surfaces != null && surfaces.length > 0) {
            player.setVideoSurface(surfaces[0]);
        }
    }

    /**
     * Detaches the surface from the player; returns once the player no longer draws into it.
     */
    public void blockingClearSurface() {
        if (player != null) {
            player.clearVideoSurface();
        }
    }

    /**
     * Replaces the media source the player plays; null drops it, so the next play sets the
     * playlist again.
     */
    public void setMMediaSource(@Nullable MediaSource mediaSource) {
        // Stored before the player check, so the field is set even without a player.
        this.mediaSource = mediaSource;
        if (player != null) {
            // A null source clears the player's items instead of setting a source.
            if (mediaSource == null) {
                player.clearMediaItems();
            } else {
                player.setMediaSource(mediaSource);
            }
        }
    }

    public boolean isContentProtectedLocal() {
        return contentProtected;
    }

    public void setContentProtectedLocal(boolean contentProtected) {
        this.contentProtected = contentProtected;
    }

    public int getMaxBitrateBpsLocal() {
        return maxBitrateBps;
    }

    public void setMaxBitrateBps(int maxBitrateBps) {
        this.maxBitrateBps = maxBitrateBps;
    }

    /**
     * The bandwidth meter's estimate in bits per second.
     */
    public long getEstimatedBitrate() {
        // Returns 0 when no meter has been built, as with the test constructor.
        return bandwidthMeter == null ? 0L : bandwidthMeter.getBitrateEstimate();
    }

    @Nullable
    public Format getVideoFormat() {
        return player == null ? null : player.getVideoFormat();
    }

    public boolean getRenderedFirstFrame() {
        return renderedFirstFrame;
    }

    @Override
    public void onRenderedFirstFrame() {
        renderedFirstFrame = true;
    }

    /**
     * Left empty for subclasses; samples come through mainHandler.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
    }

    @Override
    public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format,
            @Nullable MediaFormat mediaFormat) {
    }

    /**
     * Receives load errors forwarded by analyticsListener, with the EventTime already unpacked.
     */
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId,
            MediaLoadData mediaLoadData) {
    }

    /**
     * Receives each dropped-frame batch from analyticsListener; count frames were dropped over
     * elapsedMs.
     */
    public void onDroppedFrames(int count, long elapsedMs) {
    }
}
