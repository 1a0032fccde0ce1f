package com.flurry.android.ymadlite.widget.video.manager;

/**
 * Video ads play only when the video player library is on the class path.
 */
public final class VideoManagerFactory {
    private VideoManagerFactory() {
    }

    public static boolean isVideoDependencyIncluded() {
        try {
            Class.forName("androidx.media3.exoplayer.ExoPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
