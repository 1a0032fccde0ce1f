// Stand-in for the IAB Open Measurement SDK's media PlayerState (the OM SDK build the video SDK
// uses is not served): the player states the video SDK reports to ad measurement.
package com.iab.omid.library.yahooinc1.adsession.media;

public enum PlayerState {
    MINIMIZED,
    COLLAPSED,
    NORMAL,
    EXPANDED,
    FULLSCREEN
}
