/*
 * Holds an article's ad metadata as an immutable value. The JSON constructor reads four string
 * keys, turns empty ones into null, and splits the site attribute string into an ordered map
 * before handing everything to the main constructor. Since the map is copied and wrapped
 * read-only, equals and hashCode compare all four parts by content.
 */
package com.quatador.mobile.ads.sponsoredmoments.admeta.models;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An article's ad metadata as the host hands it over (its "adMeta" object): the rs string
 * ("key:value;key:value"), the page URL, the editorial hashtags ("a;b") and the site attributes.
 * The site attribute string holds space-separated key=value pairs whose values may be quoted,
 * e.g. "rs='pt:story;lmsid:abc' site='news'"; siteAttributeMap holds them by key.
 */
public final class ArticleAdMeta {
    private final String rs;
    private final String pageUrl;
    private final String hashtag;
    private final Map<String, Object> siteAttributeMap;

    public ArticleAdMeta(String rs, String pageUrl, String hashtag, Map<String, Object> siteAttributeMap) {
        this.rs = rs;
        this.pageUrl = pageUrl;
        this.hashtag = hashtag;
        // A null map becomes the empty map, so equals and hashCode need no null check on it. The
        // LinkedHashMap copy keeps the key order, and later changes to the caller's map do not
        // reach this object.
        this.siteAttributeMap = siteAttributeMap == null
                ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<>(siteAttributeMap));
    }

    /** Reads the adMeta object; absent or empty strings become null. */
    public ArticleAdMeta(JSONObject adMeta) {
        this(optString(adMeta, "rs"), optString(adMeta, "pageUrl"), optString(adMeta, "hashtag"),
                parseSiteAttributes(optString(adMeta, "siteAttribute")));
    }

    private static String optString(JSONObject json, String key) {
        String value = json.optString(key, "");
        return value.isEmpty() ? null : value;
    }

    /**
     * Example: "rs='pt:story;lmsid:abc' site=news" gives rs to pt:story;lmsid:abc and site to
     * news. A quoted value keeps its inner semicolons and spaces. Returns an empty, writable map
     * for null input.
     */
    static Map<String, Object> parseSiteAttributes(String siteAttribute) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (siteAttribute == null) {
            return map;
        }
        int i = 0;
        int n = siteAttribute.length();
        while (i < n) {
            while (i < n && siteAttribute.charAt(i) == ' ') {
                i++;
            }
            // With no '=' left, any trailing text without a value is dropped and parsing ends.
            int eq = siteAttribute.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String key = siteAttribute.substring(i, eq).trim();
            int start = eq + 1;
            String value;
            if (start < n && (siteAttribute.charAt(start) == '\'' || siteAttribute.charAt(start) == '"')) {
                char quote = siteAttribute.charAt(start);
                int end = siteAttribute.indexOf(quote, start + 1);
                if (end < 0) {
                    // An unclosed quote makes the value run to the end of the string.
                    end = n;
                }
                value = siteAttribute.substring(start + 1, end);
                // Jumps past the closing quote; the next pass skips the spaces that follow it.
                i = end + 1;
            } else {
                // An unquoted value ends at the next space, so "a= b" gives a the empty value and
                // then reads b as the next key.
                int end = siteAttribute.indexOf(' ', start);
                if (end < 0) {
                    end = n;
                }
                value = siteAttribute.substring(start, end);
                i = end;
            }
            // A pair with an empty key such as "=x" is skipped. For a repeated key the last value
            // wins, and the key keeps its first position.
            if (!key.isEmpty()) {
                map.put(key, value);
            }
        }
        return map;
    }

    public String getRs() {
        return rs;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getHashtag() {
        return hashtag;
    }

    public Map<String, Object> getSiteAttributeMap() {
        return siteAttributeMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleAdMeta)) {
            return false;
        }
        ArticleAdMeta other = (ArticleAdMeta) o;
        return Objects.equals(rs, other.rs) && Objects.equals(pageUrl, other.pageUrl)
                && Objects.equals(hashtag, other.hashtag) && siteAttributeMap.equals(other.siteAttributeMap);
    }

    @Override
    public int hashCode() {
        return Objects.hash(rs, pageUrl, hashtag, siteAttributeMap);
    }
}
