/*
 * Models a linear creative's duration, skip offset, click and tracking URL maps and media file,
 * and combines two such objects through merge. Instances are made with the nested builder, which
 * writes into a single Linear and returns it from build. merge takes a wrapper and an inline
 * Linear and builds a fresh one. Its URL maps hold entries from both inputs, while the duration,
 * skip offset and media file come from the inline side alone.
 */
package com.flurry.android.impl.ads.vast.schemas;

import com.flurry.android.impl.ads.core.collections.ArrayListMultimap;
import com.flurry.android.impl.ads.vast.enums.TrackingEvent;
import com.flurry.android.impl.ads.vast.enums.VideoClick;

public class Linear {

    public int duration;

    public int skipOffset;

    public ArrayListMultimap<VideoClick, String> videoClickMap;

    public ArrayListMultimap<TrackingEvent, String> trackingEventMap;

    public MediaFile mediaFile;

    public static class Builder {

        public final Linear linear;

        public Builder() {
            linear = new Linear();
        }

        public Builder duration(int duration) {
            linear.duration = duration;
            return this;
        }

        public Builder skipOffset(int skipOffset) {
            linear.skipOffset = skipOffset;
            return this;
        }

        public Builder videoClickMap(ArrayListMultimap<VideoClick, String> videoClickMap) {
            linear.videoClickMap = videoClickMap;
            return this;
        }

        public Builder trackingEventMap(ArrayListMultimap<TrackingEvent, String> trackingEventMap) {
            linear.trackingEventMap = trackingEventMap;
            return this;
        }

        public Builder mediaFile(MediaFile mediaFile) {
            linear.mediaFile = mediaFile;
            return this;
        }

        public Linear build() {
            return linear;
        }
    }

    /**
     * Returns null when either argument is null; otherwise the result always carries two newly
     * created multimaps, even if neither input had any.
     */
    public static Linear merge(Linear wrapper, Linear inline) {
        if (wrapper == null || inline == null) {
            return null;
        }
        ArrayListMultimap<TrackingEvent, String> trackingEventMap = new ArrayListMultimap<>();
        
        // Wrapper entries are put in before inline ones for both maps, and a null map on either
        // side is skipped.
        ArrayListMultimap<TrackingEvent, String> tempTrackingEventMap = wrapper.getTrackingEventMap();
        if (tempTrackingEventMap != null) {
            trackingEventMap.putAll(tempTrackingEventMap);
        }

        tempTrackingEventMap = inline.getTrackingEventMap();
        if (tempTrackingEventMap != null) {
            trackingEventMap.putAll(tempTrackingEventMap);
        }

        ArrayListMultimap<VideoClick, String> videoClickMap = new ArrayListMultimap<>();
        ArrayListMultimap<VideoClick, String> tempVideoClicksMap = wrapper.getVideoClickMap();
        if (tempVideoClicksMap != null) {
            videoClickMap.putAll(tempVideoClicksMap);
        }

        tempVideoClicksMap = inline.getVideoClickMap();
        if (tempVideoClicksMap != null) {
            videoClickMap.putAll(tempVideoClicksMap);
        }

        // Duration, skip offset and media file ignore the wrapper: with a wrapper duration of 10
        // and an inline duration of 30, the merged Linear has 30.
        return new Builder()
            .duration(inline.getDuration())
            .skipOffset(inline.getSkipOffset())
            .trackingEventMap(trackingEventMap)
            .videoClickMap(videoClickMap)
            .mediaFile(inline.getMediaFile())
            .build();
    }

    public int getDuration() {
        return duration;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public ArrayListMultimap<VideoClick, String> getVideoClickMap() {
        return videoClickMap;
    }

    public ArrayListMultimap<TrackingEvent, String> getTrackingEventMap() {
        return trackingEventMap;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }
}
