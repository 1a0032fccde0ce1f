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

import java.util.List;
import java.util.Set;

/**
 * The SDK's video player: plays a list of media items (with their ad breaks) on a surface and
 * reports what happens to its listeners.
 */
public interface VDMSPlayer {

    /** The state of the engine under the player. */
    interface EngineState {
        boolean inIdleState();
        boolean inPlayingState();
        boolean inPausedState();
        boolean inErrorState();
        boolean inCompleteState();
    }

    /** Where the current item's ad breaks are, in milliseconds of content time. */
    interface AdBreaksProvider {
        List<Integer> getAdBreaksTime();
        boolean hasWatchedAdBreak(int timeMs);
    }

    @Nullable
    String getPlayerId();
    void setSource(@Nullable MediaItem mediaItem);
    void setSource(@Nullable List<MediaItem> items);
    void addMediaSources(List<MediaItem> mediaItemsToAppend);
    List<MediaItem> getAllMediaItems();
    @Nullable
    MediaItem getCurrentMediaItem();
    @Nullable
    BreakItem getCurrentBreakItem();
    int getCurrentContentType();
    @Nullable
    AdBreaksProvider getAdBreaks();
    EngineState getEngineState();
    VDMSPlayerStateSnapshot getPlayerState();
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
    void setMaxAdsBitRateBps(int maxAdsBitRateInBps);
    void updatePreferredAudioLanguage(String preferredAudioLanguage);
    void updateWithMediaTrack(MediaTrack mediaTrack);
    void setAdViewProvider(@Nullable AdViewProvider adViewProvider);

    @Nullable
    PlaybackSurface getPlaybackSurface();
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
    Set<TelemetryListener> getTelemetryListeners();
    void addTelemetryListener(TelemetryListener telemetryListener);
    void removeTelemetryListener(TelemetryListener telemetryListener);
    void addVDMSPlayerListener(VDMSPlayerListener playerListener);
    void removeVDMSPlayerListener(VDMSPlayerListener playerListener);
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
}
