/*
 * Declares the player contract that the SDK's helpers program against. Sources are lists of
 * MediaItem, position getters and seek work in milliseconds, and events go out through add and
 * remove listener pairs. State is captured with getPlayerState and handed back through
 * restorePlayerState as a VDMSPlayerStateSnapshot wrapping a VDMSPlayerState. Engine state and ad
 * break positions are exposed through the two nested interfaces. The playlist and ad telemetry
 * helpers hold a VDMSPlayer and use only getPlayerId and addPlaybackEventListener from it.
 */
package com.dratemex.mobile.client.android.player;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.media3.common.AdViewProvider;

import com.dratemex.mobile.client.android.analytics.TelemetryListener;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.listeners.CueListener;
import com.dratemex.mobile.client.android.player.listeners.MultiAudioLanguageListener;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener;
import com.dratemex.mobile.client.android.player.listeners.QoSEventListener;
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener;
import com.dratemex.mobile.client.android.player.ui.PlaybackSurface;

import android.support.v4.media.session.MediaSessionCompat;

import com.dratemex.mobile.client.android.log.BreadcrumbWithTag;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalManagerWrapper;
import com.dratemex.mobile.client.android.player.extensions.MediaItemResponseListener;
import com.dratemex.mobile.client.android.player.listeners.ClosedCaptionsEventListener;
import com.dratemex.mobile.client.android.player.listeners.MultiAudioTrackListener;
import com.dratemex.mobile.client.android.player.listeners.PlaybackPerformanceListener;
import com.dratemex.mobile.client.android.player.listeners.VideoFrameMetadataListener;
import com.dratemex.mobile.client.android.player.listeners.VideoTrackListener;

import java.util.List;
import java.util.Set;

/**
 * The SDK's video player: plays a list of media items (with their ad breaks) on a surface and
 * reports what happens to its listeners.
 */
public interface VDMSPlayer {

    /** The state of the engine under the player. */
    interface EngineState {
        /**
         * Separate boolean checks rather than one value; nothing in the type says only one can be
         * true at a time.
         */
        boolean inIdleState();
        boolean inPlayingState();
        boolean inPausedState();
        boolean inErrorState();
        boolean inCompleteState();
        boolean inAliveState();
        boolean inInitializingState();
        boolean inInitializedState();
        boolean inPreparingState();
        boolean inPreparedState();
    }

    /** Where the current item's ad breaks are, in milliseconds of content time. */
    interface AdBreaksProvider {
        /**
         * Entries use the same units as hasWatchedAdBreak's argument, so a value from this list
         * can be passed back to ask whether that break was watched.
         */
        List<Integer> getAdBreaksTime();
        boolean hasWatchedAdBreak(int timeMs);
    }

    /**
     * Nullable; the Kotlin helpers put it into breadcrumbs as playerId=..., where a null id prints
     * as null.
     */
    @Nullable
    String getPlayerId();
    /**
     * One item or a whole list; both overloads accept null.
     */
    void setSource(@Nullable MediaItem mediaItem);
    void setSource(@Nullable List<MediaItem> items);
    /**
     * Appends to the playlist, where setSource replaces it.
     */
    void addMediaSources(List<MediaItem> mediaItemsToAppend);
    List<MediaItem> getAllMediaItems();
    @Nullable
    MediaItem getCurrentMediaItem();
    @Nullable
    BreakItem getCurrentBreakItem();
    int getCurrentContentType();
    /**
     * May be null, so callers check before reading break times.
     */
    @Nullable
    AdBreaksProvider getAdBreaks();
    EngineState getEngineState();
    /**
     * Pairs with restorePlayerState; the snapshot holds id, playlist, item index, position,
     * duration, paused flag and telemetry decorator.
     */
    VDMSPlayerStateSnapshot getPlayerState();
    /**
     * Also accepts a snapshot built from media items alone, which carries a new id, item index 0
     * and position 0.
     */
    void restorePlayerState(VDMSPlayerStateSnapshot vdmsPlayerStateSnapshot);

    void prepareToPlay(int videoIndex, long startTime);
    void play();
    void pause();
    void stop();
    void seek(long seekToMillis);
    void retry();
    void release();
    boolean isReleased();
    void skipAd();
    void cancelAd();

    long getCurrentPositionMs();
    long getDurationMs();
    long getBufferedDurationMs();
    boolean hasPlaybackBegun();
    boolean isInitiallyBuffering();
    boolean isLive();
    boolean isPlayingAd();
    boolean isContentProtected();
    boolean isMuted();
    float getAudioLevel();
    void setAudioLevel(float level);
    void setPlaybackParameter(PlaybackParameters playbackParameters);
    /**
     * Ads get their own bitrate cap, set apart from setMaxBitrate.
     */
    void setMaxAdsBitRateBps(int maxAdsBitRateInBps);
    void updatePreferredAudioLanguage(String preferredAudioLanguage);
    /**
     * Takes the same MediaTrack type that getAudioTracks returns, so a listed track can be passed
     * back here.
     */
    void updateWithMediaTrack(MediaTrack mediaTrack);
    void setAdViewProvider(@Nullable AdViewProvider adViewProvider);

    @Nullable
    PlaybackSurface getPlaybackSurface();
    /**
     * Each clear method below takes the same kind of target as its matching set method.
     */
    void setPlaybackSurface(@Nullable PlaybackSurface playbackSurface);
    void setVideoSurface(Surface surface);
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);
    void setVideoSurfaceView(SurfaceView surfaceView);
    void setVideoTextureView(TextureView textureView);
    void clearVideoSurface();
    void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder);
    void clearVideoSurfaceView(SurfaceView surfaceView);
    void clearVideoTextureView(TextureView textureView);

    void logEvent(TelemetryEvent event);
    /**
     * Returned as a Set, so a listener appears in it at most once.
     */
    Set<TelemetryListener> getTelemetryListeners();
    void addTelemetryListener(TelemetryListener telemetryListener);
    void removeTelemetryListener(TelemetryListener telemetryListener);
    void addVDMSPlayerListener(VDMSPlayerListener playerListener);
    void removeVDMSPlayerListener(VDMSPlayerListener playerListener);
    /**
     * Only the parameters marked Nullable accept null by signature; the other add and remove
     * methods do not declare it.
     */
    void addPlaybackEventListener(@Nullable PlaybackEventListener playbackEventListener);
    void removePlaybackEventListener(PlaybackEventListener playbackEventListener);
    void addPlaybackPlayTimeChangedListener(@Nullable PlaybackPlayTimeChangedListener playbackPlayTimeChangedListener);
    void removePlaybackPlayTimeChangedListener(PlaybackPlayTimeChangedListener playbackPlayTimeChangedListener);
    void addQoSEventListener(@Nullable QoSEventListener qoSEventListener);
    void removeQoSEventListener(QoSEventListener qoSEventListener);
    void addCueListener(CueListener cueListener);
    void removeCueListener(CueListener cueListener);
    void addMultiAudioLanguageListener(MultiAudioLanguageListener multiAudioLanguageListener);
    void removeMultiAudioLanguageListener(MultiAudioLanguageListener multiAudioLanguageListener);

    /**
     * Counterpart of prepareToPlay(int, long) without an item index.
     */
    void prepareToPlay(long startTime);
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    boolean isPlaybackReady();
    boolean isReadyToSetDataSource();
    boolean renderedFirstFrame();
    void prepareForViewDetach();
    /**
     * Returns a status for the jump, while the two skip methods below return nothing.
     */
    JumpToVideoStatus jumpToVideo(int position, long initialPlaybackPosition);
    void skipNextVideo(long initialPositionMs);
    void skipPreviousVideo(long initialPositionMs);
    void mayCancelAd();
    int getAdGroupCount();
    int getAdGroupIndex();
    void setPlayerConfig(PlayerConfig playerConfig);
    /**
     * Takes an int, while the indicated and observed bitrates are read as long.
     */
    void setMaxBitrate(int bitrate);
    int getMaxBitrateBps();
    long getCurrentIndicatedBitRateBps();
    long getCurrentObservedBitRateBps();
    int getDroppedFrameCount();
    long getDurationWatchedMs();
    long getUnderlyingPlayerCurrentPositionMs();
    long getWindowDefaultPositionMs();
    long getWindowStartTimeMs();
    boolean isCaptionsAvailable();
    /**
     * A Set, so each language appears once; the current language may be null.
     */
    Set<String> getAudioLanguages();
    @Nullable
    String getCurrentAudioLanguage();
    @Nullable
    List<MediaTrack> getAudioTracks();
    PalManagerWrapper getPalManagerWrapper();
    BreadcrumbWithTag getBreadcrumbWithTag();
    /**
     * Returns nothing; the bitmap comes back through the listener.
     */
    void getCurrentBitmap(BitmapFetchTask.Listener listener, int maxWidth);
    void connectToMediaSession(MediaSessionCompat mediaSession);
    PlaybackSurface.Listener createSurfaceListener();
    /**
     * Overload of clearVideoSurface() that names the surface to clear.
     */
    void clearVideoSurface(Surface surface);
    void setMediaItemResponseListener(MediaItemResponseListener mediaItemResponseListener);
    /**
     * Cue listeners have a plain add and an add-first variant, as AbstractCueManager has
     * registerListener and registerListenerFirst.
     */
    void addCueListenerFirst(CueListener cueListener);
    void addClosedCaptionsEventListener(ClosedCaptionsEventListener closedCaptionsEventListener);
    void removeClosedCaptionsEventListener(ClosedCaptionsEventListener closedCaptionsEventListener);
    void addMultiAudioTrackListener(MultiAudioTrackListener multiAudioTrackListener);
    void removeMultiAudioTrackListener(MultiAudioTrackListener multiAudioTrackListener);
    void addPlaybackPerformanceListener(PlaybackPerformanceListener playbackPerformanceListener);
    void removePlaybackPerformanceListener(PlaybackPerformanceListener playbackPerformanceListener);
    void addVideoAPITelemetryListener(VideoAPITelemetryListener videoAPITelemetryListener);
    /**
     * The only remove method here whose argument may be null.
     */
    void removeVideoAPITelemetryListener(@Nullable VideoAPITelemetryListener videoAPITelemetryListener);
    void addVideoFrameMetaDataListener(VideoFrameMetadataListener videoFrameMetadataListener);
    void removeVideoFrameMetaDataListener(VideoFrameMetadataListener videoFrameMetadataListener);
    void addVideoTrackListener(VideoTrackListener videoTrackListener);
    void removeVideoTrackListener(VideoTrackListener videoTrackListener);
}
