package com.flurry.android.ads;

/**
 * What a native ad asset's value is.
 */
public enum FlurryAdNativeAssetType {
    TEXT,
    IMAGE,
    VIDEO
}
