/*
 * Carries the parameters of one ad event as a mutable set of public fields: list or carousel
 * position, display kind, video player state, quartile, playback timing and a free-form message.
 * Each static factory except buildQuartileParams creates a fresh instance and fills only the
 * fields that event needs. The other fields keep Java defaults (0, false, null).
 * buildQuartileParams instead changes and returns the instance it is given. Extra key/value pairs
 * go into a map that each instance owns.
 */
package com.flurry.android.internal;

import java.util.HashMap;
import java.util.Map;

public class AdParams {
    public static final int EVENT_VIDEO_QUARTILE_100 = 100;
    public static final int EVENT_VIDEO_QUARTILE_75 = 75;
    public static final int EVENT_VIDEO_QUARTILE_50 = 50;
    public static final int EVENT_VIDEO_QUARTILE_25 = 25;

    /**
     * A single shared instance with all fields at their defaults; since its fields and map are
     * public and mutable, any write through EMPTY is seen by every user of it.
     */
    public static final AdParams EMPTY = new AdParams();

    public int position;
    public boolean skipAvailable;
    /**
     * Boxed so it stays null for events that are not carousel impressions; only createAdParams and
     * buildCarouselImpression set it.
     */
    public Integer carouselPosition;
    public boolean autoPlayed;
    public boolean muted;
    public int playerHeight;
    public int playerWidth;
    public boolean videoStarted;
    public boolean videoFullScreen;
    public boolean doNotPresent;
    public int quartile;
    public long playbackPosition;
    public long duration;
    public String eventMesg;
    public AdDisplay adDisplay;
    /**
     * Created once per instance and never reassigned; factories add entries into it rather than
     * replacing it.
     */
    public final HashMap<String, String> additionalParamsMap = new HashMap<>();

    /**
     * Copies every argument straight into a new instance without checking ranges or nulls;
     * additionalParamsMap is left empty.
     */
    public static AdParams createAdParams(int position, Integer carouselPosition, AdDisplay adDisplay, boolean skipAvailable,
                                          boolean autoPlayed, boolean muted, boolean videoStarted, boolean videoFullScreen, boolean doNotPresent,
                                          int playerHeight, int playerWidth, int quartile, long playbackPosition, long duration, String eventMesg) {
        AdParams adParams = new AdParams();
        adParams.position = position;
        adParams.carouselPosition = carouselPosition;
        adParams.adDisplay = adDisplay;

        adParams.skipAvailable = skipAvailable;
        adParams.autoPlayed = autoPlayed;
        adParams.muted = muted;
        adParams.videoStarted = videoStarted;
        adParams.videoFullScreen = videoFullScreen;
        adParams.doNotPresent = doNotPresent;
        adParams.playerHeight = playerHeight;
        adParams.playerWidth = playerWidth;
        adParams.quartile = quartile;
        adParams.playbackPosition = playbackPosition;
        adParams.duration = duration;
        adParams.eventMesg = eventMesg;

        return adParams;
    }

    /**
     * Does not copy: it sets quartile on the passed object and returns that same object, so every
     * other reference to it sees the new value; a null argument throws NullPointerException.
     * Nothing restricts quartile to the EVENT_VIDEO_QUARTILE values.
     */
    public static AdParams buildQuartileParams(int quartile, AdParams adParams) {
        adParams.quartile = quartile;
        return adParams;
    }

    public static AdParams buildDoNotPresentParams() {
        AdParams adParams = new AdParams();
        adParams.doNotPresent = true;
        return adParams;
    }

    public static AdParams buildStreamImpression(int position) {
        AdParams adParams = new AdParams();
        adParams.position = position;
        adParams.adDisplay = AdDisplay.STREAM;
        return adParams;
    }

    /**
     * Builds the plain stream impression first, then copies the given entries into the new
     * instance's own map, so later changes to the caller's map are not seen. A null map makes
     * putAll throw NullPointerException.
     */
    public static AdParams buildStreamImpression(int position, Map<String, String> additionalParamsMap) {
        AdParams adParams = buildStreamImpression(position);
        adParams.additionalParamsMap.putAll(additionalParamsMap);

        return adParams;
    }

    /**
     * The int carousel position is autoboxed into the Integer field, so it is never null on this
     * path.
     */
    public static AdParams buildCarouselImpression(int position, int carouselPosition) {
        AdParams adParams = new AdParams();
        adParams.position = position;
        adParams.carouselPosition = carouselPosition;
        adParams.adDisplay = AdDisplay.CAROUSEL;
        return adParams;
    }

    public static AdParams buildPencilImpression(int position) {
        AdParams adParams = new AdParams();
        adParams.position = position;
        adParams.adDisplay = AdDisplay.PENCIL;
        return adParams;
    }

    public static AdParams buildEventParams(String eventMesg) {
        AdParams adParams = new AdParams();
        adParams.eventMesg = eventMesg;
        return adParams;
    }

    public static AdParams buildVideoViewParam(boolean skipAvailable, boolean autoPlayed, int playerHeight,
                                               int playerWidth, boolean muted, boolean videoStarted,
                                               boolean videoFullScreen, long playbackPosition, long duration) {
        AdParams adParams = new AdParams();
        adParams.skipAvailable = skipAvailable;
        adParams.autoPlayed = autoPlayed;
        adParams.playerHeight = playerHeight;
        adParams.playerWidth = playerWidth;
        adParams.muted = muted;
        adParams.videoStarted = videoStarted;
        adParams.videoFullScreen = videoFullScreen;
        adParams.playbackPosition = playbackPosition;
        adParams.duration = duration;
        return adParams;
    }

    public boolean isAutoPlayed() {
        return autoPlayed;
    }

    public int getPlayerHeight() {
        return playerHeight;
    }

    public int getPlayerWidth() {
        return playerWidth;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    public boolean isVideoFullScreen() {
        return videoFullScreen;
    }

    public boolean isDoNotPresent() {
        return doNotPresent;
    }

    /**
     * Reads the same position field as getPosition, so both always return the same value.
     */
    public int getStreamPosition() {
        return position;
    }

    public int getPosition() {
        return position;
    }

    public int getQuartile() {
        return quartile;
    }

    public long playbackPosition() {
        return playbackPosition;
    }

    public long getDuration() {
        return duration;
    }

    public String getEventMesg() {
        return eventMesg;
    }

    public boolean isSkipAvailable() {
        return skipAvailable;
    }

    public AdDisplay getAdDisplay() {
        return adDisplay;
    }

    public Map<String, String> getAdditionalParamsMap() {
        return additionalParamsMap;
    }

    public boolean isMuted() {
        return muted;
    }

    public Integer getCarouselPosition() {
        return carouselPosition;
    }

    public enum AdDisplay {
        STREAM, CAROUSEL, PENCIL
    }

}
