package com.quatador.mobile.ads.sponsoredmoments.utils;

/** Video ad playback settings that the host hands to SMAdManager. */
public final class VideoPlayerUtils {

    /** When video ads may start on their own; NO_SETTINGS until the host sets one. */
    public enum Autoplay {
        NO_SETTINGS,
        NEVER,
        WIFI_ONLY,
        ALWAYS
    }

    private VideoPlayerUtils() {
    }
}
