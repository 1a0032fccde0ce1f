package com.dratemex.mobile.client.android.sapiMediaItemProvider.data.annotations;

import androidx.annotation.Nullable;

/** The interactive annotations asked for with a video: their type, sent with the API request. */
public class VideoAnnotationDetails {
    @Nullable
    private final String videoAnnotationType;

    public VideoAnnotationDetails(@Nullable String videoAnnotationType) {
        this.videoAnnotationType = videoAnnotationType;
    }

    @Nullable
    public String getVideoAnnotationType() {
        return videoAnnotationType;
    }
}
