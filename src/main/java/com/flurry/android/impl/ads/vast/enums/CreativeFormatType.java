package com.flurry.android.impl.ads.vast.enums;

/** The kinds of VAST creative. */
public enum CreativeFormatType {
    LINEAR,
    NON_LINEAR,
    COMPANION_ADS
}
