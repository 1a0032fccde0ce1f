// Stand-in for the Taboola SDK (not served by any registry; an ad network is not rebuilt): the
// SDK's entry. It keeps the publisher and the global extra properties (privacy signals), and hands
// out classic pages once started.
package com.taboola.android;

import java.util.HashMap;
import java.util.Map;

public final class Taboola {
    private static TBLPublisherInfo publisherInfo;
    private static final Map<String, String> globalExtraProperties = new HashMap<>();

    private Taboola() {
    }

    public static synchronized void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }

    public static synchronized boolean isInitialized() {
        return publisherInfo != null;
    }

    /** The publisher the SDK was started for; null before. */
    public static synchronized String getPublisherName() {
        return publisherInfo == null ? null : publisherInfo.getPublisherName();
    }

    public static synchronized void setGlobalExtraProperties(Map<String, String> properties) {
        globalExtraProperties.putAll(properties);
    }

    public static synchronized Map<String, String> getGlobalExtraProperties() {
        return new HashMap<>(globalExtraProperties);
    }

    /** A page for the given url and type; null until the SDK is started. */
    public static synchronized TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        return publisherInfo == null ? null : new TBLClassicPage(pageUrl, pageType);
    }
}
