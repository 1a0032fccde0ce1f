// Stand-in for the Flurry SDK's native ad request (the SDK's own ad-server client is not in the tree):
// asks the native ad server at the given address (a setting, flurry_native_ad_server_url: the stand-in
// ad server on this machine) for the ads of the ad unit sections, with the API key, and reads its answer
// as one field map an ad. A request without an API key or sections is refused before it is sent.
// Tracking beacons (impressions, clicks) are only logged.
package com.flurry.android.impl.ads.host;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class NativeAdServer {
    /** Error code of a refused request. */
    public static final int ERROR_BAD_REQUEST = 400;
    /** Error code of a request that got no readable answer. */
    public static final int ERROR_NETWORK = 1;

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

    public static Response fetch(String serverUrl, String apiKey, List<String> sections) {
        if (apiKey == null || apiKey.isEmpty() || sections == null || sections.isEmpty()) {
            return new Response(ERROR_BAD_REQUEST, new ArrayList<>());
        }
        HttpURLConnection connection = null;
        try {
            String url = serverUrl + "?apiKey=" + URLEncoder.encode(apiKey, "UTF-8")
                    + "&sections=" + URLEncoder.encode(String.join(",", sections), "UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new Response(status, new ArrayList<>());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray answer = new JSONObject(body).getJSONArray("ads");
            List<Map<String, String>> ads = new ArrayList<>();
            for (int i = 0; i < answer.length(); i++) {
                JSONObject ad = answer.getJSONObject(i);
                Map<String, String> fields = new HashMap<>();
                for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, ad.getString(key));
                }
                ads.add(fields);
            }
            return new Response(0, ads);
        } catch (IOException | JSONException e) {
            Log.w("NativeAdServer", "no answer from " + serverUrl + ": " + e);
            return new Response(ERROR_NETWORK, new ArrayList<>());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static void track(String adId, String event) {
        Log.d("NativeAdServer", "beacon " + event + " for " + adId);
    }
}
