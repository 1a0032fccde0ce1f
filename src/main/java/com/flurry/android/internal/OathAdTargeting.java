/*
 * Keeps the keyword and cookie maps of a request; each setter replaces a map's whole contents, and
 * each getter returns the live map, so edits through it change this object.
 */
package com.flurry.android.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Targeting sent with a native ad request: keywords and the user's cookies.
 */
public final class OathAdTargeting {
    private final Map<String, String> keywords = new HashMap<>();
    private final Map<String, String> oathCookies = new HashMap<>();

    public void setKeywords(Map<String, String> keywords) {
        // Passing in the map from getKeywords clears it first, leaving it empty.
        this.keywords.clear();
        this.keywords.putAll(keywords);
    }

    public void setOathCookies(Map<String, String> oathCookies) {
        this.oathCookies.clear();
        this.oathCookies.putAll(oathCookies);
    }

    public Map<String, String> getKeywords() {
        return keywords;
    }

    public Map<String, String> getOathCookies() {
        return oathCookies;
    }
}
