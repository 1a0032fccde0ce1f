package com.flurry.android.impl.ads.vast.enums;

/** How a VAST media file is delivered. */
public enum DeliveryType {
    PROGRESSIVE,
    STREAMING
}
