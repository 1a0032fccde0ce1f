package com.flurry.android.internal;

import androidx.annotation.NonNull;

import com.flurry.android.ads.FlurryAdNativeAssetType;

/**
 * One named asset of a native ad unit: a text, or the URL of an image or video.
 */
public final class YahooNativeAdAsset {
    private final String name;
    private final FlurryAdNativeAssetType type;
    private final String value;

    public YahooNativeAdAsset(@NonNull String name, @NonNull FlurryAdNativeAssetType type, @NonNull String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public FlurryAdNativeAssetType getType() {
        return type;
    }

    @NonNull
    public String getValue() {
        return value;
    }
}
