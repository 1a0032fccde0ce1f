// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): an Ad Manager ad
// request. It keeps what the app puts in it (custom targeting, keywords, content url, PPID) so that
// the app can read its targeting back; the stand-in's ads do not depend on it.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The built request stores whatever the builder was given; unlike the SDK, setContentUrl takes a
 * null, empty or over-long url without throwing.
 */
public class AdManagerAdRequest extends AdRequest {
    private final Bundle customTargeting;
    private final Set<String> keywords;
    private final String contentUrl;
    private final String publisherProvidedId;

    protected AdManagerAdRequest(Builder builder) {
        super(builder);
        this.customTargeting = new Bundle(builder.customTargeting);
        this.keywords = new LinkedHashSet<>(builder.keywords);
        this.contentUrl = builder.contentUrl;
        this.publisherProvidedId = builder.publisherProvidedId;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public static class Builder extends AdRequest.Builder {
        private final Bundle customTargeting = new Bundle();
        private final Set<String> keywords = new LinkedHashSet<>();
        private String contentUrl;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            if (values != null) {
                customTargeting.putString(key, String.join(",", new ArrayList<>(values)));
            }
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
