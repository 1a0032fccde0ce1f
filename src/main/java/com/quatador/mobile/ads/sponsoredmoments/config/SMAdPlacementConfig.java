/*
 * Holds the settings of one ad placement, built through the nested Builder, whose setters each
 * return the builder so that calls chain. createAdPlacementConfig then makes a new config. The
 * private constructor copies every builder field once. The page context map is copied into a fresh
 * HashMap, but listeners, layout params, refresh options and Taboola options are the same objects
 * the builder holds. After construction, only the ad position can change, through setAdPosition.
 * Readers use the getters, and isMMWaterfall derives waterfall mode from the secondary unit string
 * alone.
 */
package com.quatador.mobile.ads.sponsoredmoments.config;

import android.view.View;
import android.view.ViewGroup;

import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamDynamicCreativeHandler;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.GAMAdLoadListener;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.ui.AdInstrumentationCallback;
import com.quatador.mobile.ads.sponsoredmoments.ui.AdRefreshOptions;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * How one ad placement fetches and shows its ads: the ad unit (and, for a waterfall placement, the
 * secondary unit tried after a no-fill), the article it sits in, its position and page context, its
 * layout and the callback that hears of its ads. Made with {@link Builder}.
 */
public class SMAdPlacementConfig {

    /** Told when the placement's ad is ready, fails, hides, or the user picks ad-free or premium. */
    public interface ISMAdPlacementCallback {
        /**
         * Implementers must supply onAdReady, onAdError, onAdHide, onGoAdFree and onGoPremium,
         * while both onAdShow overloads default to doing nothing, so implementers override only
         * the ones they need.
         */
        void onAdReady();

        void onAdError(int errorCode);

        void onAdHide();

        void onGoAdFree();

        void onGoPremium();

        /** The app shows the placement's ad (after onAdReady). */
        default void onAdShow() {
        }

        /** The app shows the given ad view of the placement. */
        default void onAdShow(View adView) {
        }
    }

    /** Told when a stream placement's ads are ready or fail. */
    public interface ISMAdStreamPlacementCallback {
        void onStreamAdReady();

        void onStreamAdError(String message);
    }

    private final String adUnitString;
    /**
     * Stays null when the placement was built through the one-argument setAdUnitString, which
     * makes isMMWaterfall false.
     */
    private final String secondaryAdUnitString;
    private final ArticleAdMeta articleAdMeta;
    /**
     * Is the config's own map, filled once from the builder's map in the constructor.
     */
    private final HashMap<String, Object> pageContextParams;
    /**
     * The only non-final field, because setAdPosition can move a built config to a new position.
     */
    private int adPosition;
    private final int yOffset;
    private final boolean ignoreThrottlingTimeLimit;
    private final boolean enableGamAdPlaceholder;
    private final boolean enableGAMAdLabel;
    private final boolean enableRefillAdIfBelowLimit;
    private final boolean enableAssetsPrefetch;
    private final boolean onDemandFetch;
    private final boolean disableAdFetch;
    private final boolean pauseAdAtStart;
    private final boolean enableGraphicalAdStyleV2;
    /**
     * Is boxed so it can hold three states: true, false, or null when the host never called
     * setDarkMode.
     */
    private final Boolean darkMode;
    /**
     * Is true only when Builder.setLayoutParams ran, and tells readers whether layoutWidth and
     * layoutHeight were given by the host.
     */
    private final boolean useLayoutParams;
    /**
     * Keeps the builder default ViewGroup.LayoutParams.MATCH_PARENT unless setLayoutParams ran.
     */
    private final int layoutWidth;
    /**
     * Keeps the builder default ViewGroup.LayoutParams.WRAP_CONTENT unless setLayoutParams ran.
     */
    private final int layoutHeight;
    private final boolean horizontalPlacement;
    private final ViewGroup.MarginLayoutParams ctaMarginParams;
    private final TaboolaUtils.TaboolaPlaceholderOptions taboolaAdPlaceholderOptions;
    private final AdRefreshOptions adRefreshOptions;
    private final AdInstrumentationCallback adInstrumentationCallback;
    private final ISMAdPlacementCallback placementCallback;
    private final SMAdFetcher.ISMAdClickListener adClickCallback;
    private final GAMAdLoadListener gamAdLoadListener;
    private final GamDynamicCreativeHandler.GamDynamicCreativeListener gamDynamicCreativeListener;
    private final TaboolaUtils.TaboolaFeedbackButtonOptions taboolaFeedbackButtonOptions;

    /**
     * Is private, so a config is only made through Builder.createAdPlacementConfig.
     */
    private SMAdPlacementConfig(Builder b) {
        adUnitString = b.adUnitString;
        secondaryAdUnitString = b.secondaryAdUnitString;
        articleAdMeta = b.articleAdMeta;
        // Copies the map so that a later setPageContextParams on the same builder, which clears
        // and refills the builder's map, does not change this already built config.
        pageContextParams = new HashMap<>(b.pageContextParams);
        adPosition = b.adPosition;
        yOffset = b.yOffset;
        ignoreThrottlingTimeLimit = b.ignoreThrottlingTimeLimit;
        enableGamAdPlaceholder = b.enableGamAdPlaceholder;
        enableGAMAdLabel = b.enableGAMAdLabel;
        enableRefillAdIfBelowLimit = b.enableRefillAdIfBelowLimit;
        enableAssetsPrefetch = b.enableAssetsPrefetch;
        onDemandFetch = b.onDemandFetch;
        disableAdFetch = b.disableAdFetch;
        pauseAdAtStart = b.pauseAdAtStart;
        enableGraphicalAdStyleV2 = b.enableGraphicalAdStyleV2;
        // Passes null through unchanged, so "not set" survives into the config.
        darkMode = b.darkMode;
        useLayoutParams = b.useLayoutParams;
        layoutWidth = b.layoutWidth;
        layoutHeight = b.layoutHeight;
        horizontalPlacement = b.horizontalPlacement;
        ctaMarginParams = b.ctaMarginParams;
        taboolaAdPlaceholderOptions = b.taboolaAdPlaceholderOptions;
        adRefreshOptions = b.adRefreshOptions;
        adInstrumentationCallback = b.adInstrumentationCallback;
        placementCallback = b.placementCallback;
        adClickCallback = b.adClickCallback;
        gamAdLoadListener = b.gamAdLoadListener;
        gamDynamicCreativeListener = b.gamDynamicCreativeListener;
        taboolaFeedbackButtonOptions = b.taboolaFeedbackButtonOptions;
    }

    public String getAdUnitString() {
        return adUnitString;
    }

    public String getSecondaryAdUnitString() {
        return secondaryAdUnitString;
    }

    /** A waterfall placement names a secondary ad unit to fall back to. */
    public boolean isMMWaterfall() {
        // Treats null and the empty string alike as no secondary unit. For example,
        // setAdUnitString(u) gives false, setAdUnitString(u, "") gives false, and any non-empty
        // second string gives true.
        return secondaryAdUnitString != null && !secondaryAdUnitString.isEmpty();
    }

    public ArticleAdMeta getArticleAdMeta() {
        return articleAdMeta;
    }

    /**
     * Returns the config's own map, not a copy, so entries put through it are seen by every later
     * reader of this config.
     */
    public HashMap<String, Object> getPageContextParams() {
        return pageContextParams;
    }

    public int getAdPosition() {
        return adPosition;
    }

    /** A stream placement's config follows the stream position it is bound to. */
    public void setAdPosition(int adPosition) {
        // Changes the position on this one object, so every holder of the config sees the new
        // value.
        this.adPosition = adPosition;
    }

    public GAMAdLoadListener getGAMAdLoadListener() {
        return gamAdLoadListener;
    }

    public GamDynamicCreativeHandler.GamDynamicCreativeListener getGamDynamicCreativeListener() {
        return gamDynamicCreativeListener;
    }

    public TaboolaUtils.TaboolaFeedbackButtonOptions getTaboolaFeedbackButtonOptions() {
        return taboolaFeedbackButtonOptions;
    }

    public int getyOffset() {
        return yOffset;
    }

    public boolean getIgnoreThrottlingTimeLimit() {
        return ignoreThrottlingTimeLimit;
    }

    public boolean getEnableGamAdPlaceholder() {
        return enableGamAdPlaceholder;
    }

    /**
     * Is true unless the builder's setEnableGAMAdLabel(false) was called.
     */
    public boolean getEnableGAMAdLabel() {
        return enableGAMAdLabel;
    }

    /**
     * Is true unless the builder's setEnableRefillAdIfBelowLimit(false) was called.
     */
    public boolean enableRefillAdIfBelowLimit() {
        return enableRefillAdIfBelowLimit;
    }

    public boolean getEnableAssetsPrefetch() {
        return enableAssetsPrefetch;
    }

    public boolean isOnDemandFetch() {
        return onDemandFetch;
    }

    public boolean getDisableAdFetch() {
        return disableAdFetch;
    }

    public boolean getPauseAdAtStart() {
        return pauseAdAtStart;
    }

    public boolean getEnableGraphicalAdStyleV2() {
        return enableGraphicalAdStyleV2;
    }

    /** The app's dark mode when the host sets it; null follows the system theme. */
    public Boolean getDarkMode() {
        return darkMode;
    }

    public boolean getUseLayoutParams() {
        return useLayoutParams;
    }

    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getmLayoutHeight() {
        return layoutHeight;
    }

    public boolean isHorizontalPlacement() {
        return horizontalPlacement;
    }

    public ViewGroup.MarginLayoutParams getCTAMarginParams() {
        return ctaMarginParams;
    }

    public TaboolaUtils.TaboolaPlaceholderOptions getTaboolaAdPlaceholderOptions() {
        return taboolaAdPlaceholderOptions;
    }

    /**
     * Is the builder's default AdRefreshOptions instance unless the host passed its own to
     * setAdRefreshOptions.
     */
    public AdRefreshOptions getAdRefreshOptions() {
        return adRefreshOptions;
    }

    public AdInstrumentationCallback getAdInstrumentationCallback() {
        return adInstrumentationCallback;
    }

    public ISMAdPlacementCallback getSMAdPlacementCallback() {
        return placementCallback;
    }

    /** Told of clicks on the placement's Taboola ads. */
    public SMAdFetcher.ISMAdClickListener getSMAdClickCallback() {
        return adClickCallback;
    }

    /**
     * One builder can make several configs. Each config gets its own copy of the page context map,
     * but every other object reference is shared between the builder and all configs made from it.
     */
    public static class Builder {
        private String adUnitString;
        private String secondaryAdUnitString;
        private ArticleAdMeta articleAdMeta;
        /**
         * Is final and only cleared and refilled, never replaced, so one map instance backs the
         * builder for its whole life.
         */
        private final HashMap<String, Object> pageContextParams = new HashMap<>();
        private int adPosition;
        private int yOffset;
        private boolean ignoreThrottlingTimeLimit;
        private boolean enableGamAdPlaceholder;
        /**
         * Defaults to true, unlike the other boolean flags, which default to false.
         */
        private boolean enableGAMAdLabel = true;
        /**
         * Defaults to true like enableGAMAdLabel. A caller must set it to false explicitly to turn
         * it off.
         */
        private boolean enableRefillAdIfBelowLimit = true;
        private GAMAdLoadListener gamAdLoadListener;
        private GamDynamicCreativeHandler.GamDynamicCreativeListener gamDynamicCreativeListener;
        private TaboolaUtils.TaboolaFeedbackButtonOptions taboolaFeedbackButtonOptions;
        private boolean enableAssetsPrefetch;
        private boolean onDemandFetch;
        private boolean disableAdFetch;
        private boolean pauseAdAtStart;
        private boolean enableGraphicalAdStyleV2;
        private Boolean darkMode;
        private boolean useLayoutParams;
        /**
         * Defaults the width to match the parent until setLayoutParams gives a size.
         */
        private int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * Defaults the height to wrap content until setLayoutParams gives a size.
         */
        private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean horizontalPlacement;
        private ViewGroup.MarginLayoutParams ctaMarginParams;
        private TaboolaUtils.TaboolaPlaceholderOptions taboolaAdPlaceholderOptions;
        /**
         * Creates one instance per builder, which every config built by this builder shares unless
         * it is replaced.
         */
        private AdRefreshOptions adRefreshOptions = new AdRefreshOptions();
        private AdInstrumentationCallback adInstrumentationCallback;
        private ISMAdPlacementCallback placementCallback;
        private SMAdFetcher.ISMAdClickListener adClickCallback;

        public Builder setAdUnitString(String adUnitString) {
            // Delegates with a null secondary unit, so it also drops a secondary unit set by an
            // earlier two-argument call and turns waterfall mode off.
            return setAdUnitString(adUnitString, null);
        }

        /** A waterfall placement: [secondaryAdUnitString] is fetched when the first unit has no fill. */
        public Builder setAdUnitString(String adUnitString, String secondaryAdUnitString) {
            this.adUnitString = adUnitString;
            this.secondaryAdUnitString = secondaryAdUnitString;
            return this;
        }

        /** The article's "adMeta" object; null leaves the placement without article metadata. */
        public Builder setArticleAdMeta(JSONObject adMeta) {
            // Wraps the JSON in a new ArticleAdMeta at the time of the call, so edits to adMeta
            // after this call may not reach the config.
            this.articleAdMeta = adMeta == null ? null : new ArticleAdMeta(adMeta);
            return this;
        }

        public Builder setPageContextParams(Map<String, ?> pageContextParams) {
            // Clears first, so each call replaces the map rather than merging into it. For
            // example, setting {a:1} and then {b:2} leaves only b, and passing null leaves the map
            // empty.
            this.pageContextParams.clear();
            if (pageContextParams != null) {
                this.pageContextParams.putAll(pageContextParams);
            }
            return this;
        }

        public Builder setAdPosition(int adPosition) {
            this.adPosition = adPosition;
            return this;
        }

        public Builder setYOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder setIgnoreThrottlingTimeLimit(boolean ignoreThrottlingTimeLimit) {
            this.ignoreThrottlingTimeLimit = ignoreThrottlingTimeLimit;
            return this;
        }

        public Builder setEnableGamAdPlaceholder(boolean enableGamAdPlaceholder) {
            this.enableGamAdPlaceholder = enableGamAdPlaceholder;
            return this;
        }

        public Builder setEnableGAMAdLabel(boolean enableGAMAdLabel) {
            this.enableGAMAdLabel = enableGAMAdLabel;
            return this;
        }

        public Builder setEnableRefillAdIfBelowLimit(boolean enableRefillAdIfBelowLimit) {
            this.enableRefillAdIfBelowLimit = enableRefillAdIfBelowLimit;
            return this;
        }

        public Builder setGAMAdLoadListener(GAMAdLoadListener gamAdLoadListener) {
            this.gamAdLoadListener = gamAdLoadListener;
            return this;
        }

        public Builder setGamDynamicCreativeListener(GamDynamicCreativeHandler.GamDynamicCreativeListener listener) {
            this.gamDynamicCreativeListener = listener;
            return this;
        }

        public Builder setTaboolaFeedbackButtonOptions(TaboolaUtils.TaboolaFeedbackButtonOptions options) {
            this.taboolaFeedbackButtonOptions = options;
            return this;
        }

        public Builder setEnableAssetsPrefetch(boolean enableAssetsPrefetch) {
            this.enableAssetsPrefetch = enableAssetsPrefetch;
            return this;
        }

        public Builder setOnDemandFetch(boolean onDemandFetch) {
            this.onDemandFetch = onDemandFetch;
            return this;
        }

        public Builder setDisableAdFetch(boolean disableAdFetch) {
            this.disableAdFetch = disableAdFetch;
            return this;
        }

        public Builder setPauseAdAtStart(boolean pauseAdAtStart) {
            this.pauseAdAtStart = pauseAdAtStart;
            return this;
        }

        public Builder setEnableGraphicalAdStyleV2(boolean enableGraphicalAdStyleV2) {
            this.enableGraphicalAdStyleV2 = enableGraphicalAdStyleV2;
            return this;
        }

        public Builder setDarkMode(Boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        /** Sizes the ad container itself instead of letting it wrap its ad. */
        public Builder setLayoutParams(int layoutWidth, int layoutHeight, boolean horizontalPlacement) {
            // Sets the flag on and offers no setter that turns it back off, so once called, every
            // config from this builder reports useLayoutParams as true.
            this.useLayoutParams = true;
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
            this.horizontalPlacement = horizontalPlacement;
            return this;
        }

        public Builder setCTAMarginParams(ViewGroup.MarginLayoutParams ctaMarginParams) {
            this.ctaMarginParams = ctaMarginParams;
            return this;
        }

        public Builder setTaboolaAdPlaceholderOptions(TaboolaUtils.TaboolaPlaceholderOptions options) {
            this.taboolaAdPlaceholderOptions = options;
            return this;
        }

        public Builder setAdRefreshOptions(AdRefreshOptions adRefreshOptions) {
            this.adRefreshOptions = adRefreshOptions;
            return this;
        }

        public Builder setAdInstrumentationCallback(AdInstrumentationCallback adInstrumentationCallback) {
            this.adInstrumentationCallback = adInstrumentationCallback;
            return this;
        }

        public Builder setAdPlacementCallback(ISMAdPlacementCallback placementCallback) {
            this.placementCallback = placementCallback;
            return this;
        }

        public Builder setAdClickCallback(SMAdFetcher.ISMAdClickListener adClickCallback) {
            this.adClickCallback = adClickCallback;
            return this;
        }

        public SMAdPlacementConfig createAdPlacementConfig() {
            // Each call makes a new config from the builder's current values, so the builder can
            // be changed and reused for another placement.
            return new SMAdPlacementConfig(this);
        }
    }
}
