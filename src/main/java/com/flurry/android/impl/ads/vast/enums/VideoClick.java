package com.flurry.android.impl.ads.vast.enums;

/** The VAST linear video click URLs. */
public enum VideoClick {
    CLICK_THROUGH,
    CLICK_TRACKING,
    CUSTOM_CLICK
}
