// Stand-in for the native ad server. It reaches no network: a request with an API key and ad unit
// sections is answered with one plain text ad per section; a request without them is refused.
// Tracking beacons (impressions, clicks) are only logged.
package com.flurry.android.impl.ads.host;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NativeAdServer {
    /** Error code of a refused request. */
    public static final int ERROR_BAD_REQUEST = 400;

    private NativeAdServer() {
    }

    public static final class Response {
        public final int errorCode;
        public final List<Map<String, String>> ads;

        Response(int errorCode, List<Map<String, String>> ads) {
            this.errorCode = errorCode;
            this.ads = ads;
        }
    }

    public static Response fetch(String apiKey, List<String> sections) {
        if (apiKey == null || apiKey.isEmpty() || sections == null || sections.isEmpty()) {
            return new Response(ERROR_BAD_REQUEST, new ArrayList<>());
        }
        List<Map<String, String>> ads = new ArrayList<>();
        for (String section : sections) {
            Map<String, String> ad = new HashMap<>();
            ad.put("section", section);
            ad.put("id", UUID.randomUUID().toString());
            ad.put("creativeId", "creative-" + section);
            ad.put("headline", "Sponsored");
            ad.put("summary", "An ad");
            ad.put("sponsor", "Advertiser");
            ad.put("sponsoredText", "Sponsored");
            ad.put("callToActionText", "Learn more");
            ad.put("displayType", "1");
            ads.add(ad);
        }
        return new Response(0, ads);
    }

    public static void track(String adId, String event) {
        Log.d("NativeAdServer", "beacon " + event + " for " + adId);
    }
}
