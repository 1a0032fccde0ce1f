// Stand-in for the com.verizon.ads SDK's global settings: it keeps what the app sets; no ad network is reached.
package com.verizon.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings are only stored and nothing reads them back, unlike the Verizon Ads SDK, which
 * applies them to its ad requests.
 */
public final class VASAds {
    private static volatile boolean locationEnabled;
    private static volatile boolean coppa;
    private static volatile boolean shareAdvertiserIdEnabled;
    private static volatile boolean shareApplicationIdEnabled;
    private static volatile Map<String, Object> privacyData = Collections.emptyMap();

    private VASAds() {
    }

    public static void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
    }

    public static void setCoppa(boolean isCoppa) {
        coppa = isCoppa;
    }

    public static void setShareAdvertiserIdEnabled(boolean enabled) {
        shareAdvertiserIdEnabled = enabled;
    }

    public static void setShareApplicationIdEnabled(boolean enabled) {
        shareApplicationIdEnabled = enabled;
    }

    public static void setPrivacyData(Map<String, Object> data) {
        privacyData = data == null ? Collections.<String, Object>emptyMap() : new HashMap<>(data);
    }
}
