/*
 * Groups an ad's format type, its creatives, three URL lists, a title and an AdSystem into one
 * object. The nested builder creates a single AdType up front. Each setter stores its argument on
 * that AdType and returns the builder for chaining, and build returns the AdType itself. Getters
 * read the public fields back, and any field never set stays null.
 */
package com.flurry.android.impl.ads.vast.schemas;

import com.flurry.android.impl.ads.vast.enums.AdFormatType;

import java.util.List;

public class AdType {

    public AdFormatType adFormatType;

    public List<Creative> creatives;

    public List<String> adTagUrls;

    public List<String> impressionUrls;

    public List<String> errorUrls;

    public String adTitle;

    public AdSystem adSystem;

    public static class Builder {

        public final AdType adType;

        public Builder() {
            adType = new AdType();
        }

        public Builder adFormatType(AdFormatType value) {
            adType.adFormatType = value;
            return this;
        }

        public Builder creatives(List<Creative> creatives) {
            adType.creatives = creatives;
            return this;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getAdTagUrls; the same holds for the other list setters here.
         */
        public Builder adTagUrls(List<String> urls) {
            adType.adTagUrls = urls;
            return this;
        }

        public Builder impressionUrls(List<String> urls) {
            adType.impressionUrls = urls;
            return this;
        }

        public Builder errorUrls(List<String> urls) {
            adType.errorUrls = urls;
            return this;
        }

        public Builder adTitle(String title) {
            adType.adTitle = title;
            return this;
        }

        public Builder adSystem(AdSystem adSystem) {
            adType.adSystem = adSystem;
            return this;
        }

        /**
         * Calling setters after build still changes the returned object.
         */
        public AdType build() {
            return adType;
        }
    }

    public AdFormatType getAdFormatType() {
        return adFormatType;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    public List<String> getAdTagUrls() {
        return adTagUrls;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public List<String> getErrorUrls() {
        return errorUrls;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public AdSystem getAdSystem() {
        return adSystem;
    }
}
