package com.flurry.android.impl.ads.vast.enums;

/** How a VAST ad comes: in full (InLine) or as a Wrapper pointing to another VAST response. */
public enum AdFormatType {
    INLINE,
    WRAPPER
}
