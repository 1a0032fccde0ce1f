package com.yahoo.video.abr;

import com.google.android.exoplayer2.Format;

/**
 * One snapshot of what the ABR rules decide on: the selectable formats (descending bitrate), the
 * index playing now, the buffer state and the switching durations of the track selection.
 */
public class AbrInput {
    public final Format[] formats;
    public final int currentIndex;
    public final long bufferedDurationUs;
    public final int viewportWidth;
    public final int viewportHeight;
    public final int droppedFrames;
    public final int renderedFrames;
    public final float playbackSpeed;
    public final long minDurationUs;
    public final long maxDurationUs;
    public final long minBufferDurationUs;
    public final long bufferDurationUs;

    public AbrInput(Format[] formats, int currentIndex, long bufferedDurationUs, int viewportWidth,
                    int viewportHeight, int droppedFrames, int renderedFrames, float playbackSpeed,
                    long minDurationUs, long maxDurationUs, long minBufferDurationUs, long bufferDurationUs) {
        this.formats = formats;
        this.currentIndex = currentIndex;
        this.bufferedDurationUs = bufferedDurationUs;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.droppedFrames = droppedFrames;
        this.renderedFrames = renderedFrames;
        this.playbackSpeed = playbackSpeed;
        this.minDurationUs = minDurationUs;
        this.maxDurationUs = maxDurationUs;
        this.minBufferDurationUs = minBufferDurationUs;
        this.bufferDurationUs = bufferDurationUs;
    }

    /** Formats to choose from, and a current index among them. */
    public boolean isValidAbrInput() {
        return formats != null && formats.length > 0 && currentIndex >= 0 && currentIndex < formats.length;
    }
}
