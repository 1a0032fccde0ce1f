/*
 * Holds player tuning values as plain mutable fields, each starting at the default written on it.
 * No setter checks its value. Two fields, the crash manager flag and the live pause timeout, have
 * no setter, so they keep their starting value in every instance.
 */
package com.dratemex.mobile.client.android.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Player settings. {@link #DEFAULT} is the shared instance that the SDK setup writes the remote
 * feature values into and that every player reads.
 */
public class PlayerConfig {

    /**
     * Made once when the class loads. A setter call on it changes the value for every holder of
     * this reference, while an instance made with new starts again from the field defaults.
     */
    public static final PlayerConfig DEFAULT = new PlayerConfig();

    /**
     * Ad bit-rate caps in bits per second: 2,000,000 is 2 Mbit/s for the general and Wi-Fi caps,
     * and 800,000 is 800 kbit/s for cellular.
     */
    private int exoMaxAdsBitRateBps = 2_000_000;
    private int exoMaxAdsBitRateBpsWifi = 2_000_000;
    private int exoMaxAdsBitRateBpsCellular = 800_000;
    /**
     * Timeouts in milliseconds: 8,000 is eight seconds, one for loading the VAST response and one
     * for loading the ad media.
     */
    private int imaVastLoadTimeOutMs = 8_000;
    private int imaMediaLoadTimeOutMs = 8_000;
    /**
     * No setter exists, so this stays false unless the class itself changes it.
     */
    private boolean yCrashManagerEnabled = false;
    /**
     * 250 ms between playback clock ticks gives four ticks a second.
     */
    private long playbackClockTickIntervalMs = 250L;
    private boolean allowClosedCaptionFakeTrack = false;
    /**
     * No setter exists, so this stays 60,000 in every instance.
     */
    private long liveVideoPauseTimeout = 60_000L;
    private boolean playerPrepareInBackground = true;
    private boolean specialHandlingForOverlayAds = false;
    private boolean cancelAd = false;
    private boolean cancelAdDuringTransition = false;
    private boolean handlingVolumeKeyPress = false;
    private boolean hlsManifestProcessingEnabled = false;
    /**
     * 5,000 ms is five seconds.
     */
    private long warnThresholdForPlaybackReqMs = 5_000L;
    /**
     * Both lists start empty and mutable. The getters return the list itself, so adding to it
     * changes this config, and the setters store the list they are given without copying it. After
     * a setter is given null, the getter returns null.
     */
    private List<String> hlsManifestExtXDateRangeCuePrefixes = new ArrayList<>();
    private List<String> surfaceWorkaroundDeviceList = new ArrayList<>();

    public int getExoMaxAdsBitRateBps() { return exoMaxAdsBitRateBps; }
    public void setExoMaxAdsBitRateBps(int bps) { exoMaxAdsBitRateBps = bps; }
    public int getExoMaxAdsBitRateBpsWifi() { return exoMaxAdsBitRateBpsWifi; }
    public void setExoMaxAdsBitRateBpsWifi(int bps) { exoMaxAdsBitRateBpsWifi = bps; }
    public int getExoMaxAdsBitRateBpsCellular() { return exoMaxAdsBitRateBpsCellular; }
    public void setExoMaxAdsBitRateBpsCellular(int bps) { exoMaxAdsBitRateBpsCellular = bps; }
    public int getImaVastLoadTimeOutMs() { return imaVastLoadTimeOutMs; }
    public void setImaVastLoadTimeOutMs(int ms) { imaVastLoadTimeOutMs = ms; }
    public int getImaMediaLoadTimeOutMs() { return imaMediaLoadTimeOutMs; }
    public void setImaMediaLoadTimeOutMs(int ms) { imaMediaLoadTimeOutMs = ms; }
    public boolean isYCrashManagerEnabled() { return yCrashManagerEnabled; }
    public long getPlaybackClockTickIntervalMs() { return playbackClockTickIntervalMs; }
    public void setPlaybackClockTickIntervalMs(long ms) { playbackClockTickIntervalMs = ms; }
    public boolean getAllowClosedCaptionFakeTrack() { return allowClosedCaptionFakeTrack; }
    public void setAllowClosedCaptionFakeTrack(boolean allow) { allowClosedCaptionFakeTrack = allow; }
    public long getLiveVideoPauseTimeout() { return liveVideoPauseTimeout; }
    public boolean getPlayerPrepareInBackground() { return playerPrepareInBackground; }
    public void setPlayerPrepareInBackground(boolean prepare) { playerPrepareInBackground = prepare; }
    public boolean getSpecialHandlingForOverlayAds() { return specialHandlingForOverlayAds; }
    public void setSpecialHandlingForOverlayAds(boolean handling) { specialHandlingForOverlayAds = handling; }
    public boolean getCancelAd() { return cancelAd; }
    public void setCancelAd(boolean cancel) { cancelAd = cancel; }
    public boolean getCancelAdDuringTransition() { return cancelAdDuringTransition; }
    public void setCancelAdDuringTransition(boolean cancel) { cancelAdDuringTransition = cancel; }
    public boolean getHandlingVolumeKeyPress() { return handlingVolumeKeyPress; }
    public void setHandlingVolumeKeyPress(boolean handling) { handlingVolumeKeyPress = handling; }
    public boolean getHlsManifestProcessingEnabled() { return hlsManifestProcessingEnabled; }
    public void setHlsManifestProcessingEnabled(boolean enabled) { hlsManifestProcessingEnabled = enabled; }
    public long getWarnThresholdForPlaybackReqMs() { return warnThresholdForPlaybackReqMs; }
    public void setWarnThresholdForPlaybackReqMs(long ms) { warnThresholdForPlaybackReqMs = ms; }
    public List<String> getHlsManifestExtXDateRangeCuePrefixes() { return hlsManifestExtXDateRangeCuePrefixes; }
    public void setHlsManifestExtXDateRangeCuePrefixes(List<String> prefixes) { hlsManifestExtXDateRangeCuePrefixes = prefixes; }
    public List<String> getSurfaceWorkaroundDeviceList() { return surfaceWorkaroundDeviceList; }
    public void setSurfaceWorkaroundDeviceList(List<String> devices) { surfaceWorkaroundDeviceList = devices; }
}
