// Stand-in for the IAB Open Measurement SDK's media Position (the OM SDK build the video SDK
// uses is not served): where an ad plays relative to the content.
package com.iab.omid.library.yahooinc1.adsession.media;

public enum Position {
    PREROLL,
    MIDROLL,
    POSTROLL,
    STANDALONE
}
