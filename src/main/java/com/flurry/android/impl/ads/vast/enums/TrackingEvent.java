/*
 * Names the events a linear VAST creative reports: view, start, quartiles, completion, player
 * controls, close, skip and progress.
 */
package com.flurry.android.impl.ads.vast.enums;

/** The VAST linear tracking events. */
public enum TrackingEvent {
    CREATIVE_VIEW,
    START,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE,
    MUTE,
    UNMUTE,
    PAUSE,
    REWIND,
    RESUME,
    FULLSCREEN,
    EXIT_FULLSCREEN,
    EXPAND,
    COLLAPSE,
    CLOSE,
    SKIP,
    PROGRESS
}
