/*
 * Holds every setup value as a mutable field whose initializer is its default, readable through
 * getters and written mostly through the nested Builder. The constructor is private, so a config
 * comes only from a Builder, which creates one instance up front, writes straight into its fields
 * and returns that same instance from build. Maps and lists are stored and returned by reference,
 * never copied, so the caller's collection and the config's are one object. After build, some
 * methods still change the config in place: the go-adfree, go-plus, go-premium and
 * advertise-with-us flags, the bucket ids, the two ad unit maps and the ads on/off flag.
 */
package com.quatador.mobile.ads.sponsoredmoments.config;

import com.bumptech.glide.request.RequestOptions;
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAdOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * How the app sets up the sponsored-moments SDK (SMAdManager.setupWithConfig): its default ad unit,
 * the ad units and their queue sizes and throttling, which ad services and formats are on, the
 * Taboola and Prebid settings and the app's identity for ad requests. Made with the Builder; what
 * the app leaves unset keeps the default shown.
 */
public class SMAdManagerConfig {
    /**
     * Every boolean here defaults to false except enablePBDDirectLogging and sMAdsEnabled, which
     * start true; a Builder call is needed only to change a default.
     */
    private boolean activateHumanSecurityAgent = false;
    private int adAssetPrefetchLimit = 0;
    /**
     * Ad unit to queue size; starts empty, and updateAdUnitQueueSize writes into whichever map is
     * current, including one the app passed in.
     */
    private HashMap<String, Integer> adUnitQueueConfigMap = new HashMap<>();
    /**
     * The default ad unit; null until the Builder sets it.
     */
    private String adUnitString;
    /**
     * Ad unit to a Long limit, empty by default; this class only stores and returns it.
     */
    private HashMap<String, Long> adUnitThrottlingConfigMap = new HashMap<>();
    private String adsServiceApiUrl;
    private String appPageUrl;
    private String appSite;
    private String appVersion;
    /**
     * Starts as an empty ArrayList; setBucketIds on either the Builder or the config replaces it
     * with the caller's list as given.
     */
    private List<String> bucketIds = new ArrayList<>();
    private String bundleId;
    private boolean bypassYamRemoteConfig = false;
    /**
     * Null by default, unlike the collections above, so readers must handle a missing list.
     */
    private List<AdFeedbackComposableItem> customAdFeedbackOptionList;
    private String device;
    private boolean enableConnectId = false;
    private boolean enableDebugConfig = false;
    private boolean enableDebugInfoOverlay = false;
    private boolean enableGAMAdLoader = false;
    private boolean enableLiveIntent = false;
    private boolean enableLiveRamp = false;
    private boolean enableOMSdk = false;
    private boolean enablePBDDirectLogging = true;
    private boolean enablePBPassthrough = false;
    private boolean enableSecureSignals = false;
    private boolean enableSharedId = false;
    private String flurryApiKey;
    private String humanScriptUrl;
    private String partnerCode;
    private int prebidAutoRefreshInterval = 0;
    /**
     * Defaults to 2000; the Builder stores any int it is given, since no range check is made.
     */
    private int prebidTimeout = 2000;
    private RequestOptions requestionOptions;
    /**
     * A fresh SMAdOptions by default, so getSMAdOptions returns non-null unless the Builder was
     * given null.
     */
    private SMAdOptions sMAdOptions = new SMAdOptions();
    private String spaceId;
    private String taboolaApiKey;
    private String taboolaApiNetworkPath;
    /**
     * PARALLEL, whose fetch policy value in TaboolaUtils is 0; SERIAL is 1.
     */
    private TaboolaUtils.TaboolaLoadType taboolaLoadType = TaboolaUtils.TaboolaLoadType.PARALLEL;
    private String taboolaPageUrl;
    private String taboolaPublisherName;
    /**
     * Boxed Long defaulting to 0; setThrottlingTimeLimit stores null as given, after which
     * getThrottlingTimeLimit returns null, so a caller unboxing it must check first.
     */
    private Long throttlingTimeLimit = 0L;
    private String userRegion;
    /**
     * Ad unit to its SMAdUnitConfig, empty by default; updateAdUnitConfig fills it one unit at a
     * time.
     */
    private HashMap<String, SMAdUnitConfig> adUnitConfigMap = new HashMap<>();
    private boolean adFeedbackModuleEnabled = false;
    private boolean advertiseWithUsEnabled = false;
    private boolean closeAdEnabled = false;
    private boolean configListenerEnabled = false;
    private boolean feedbackHeaderEnabled = false;
    private boolean fujiStyleToastEnabled = false;
    private boolean gAMCmpEnabled = false;
    private boolean gAMEdgeToEdgeVideoAdEnabled = false;
    private boolean gAMSupportEnabled = false;
    private boolean goAdfreeEnabled = false;
    private boolean goPlusEnabled = false;
    private boolean goPremiumEnabled = false;
    private boolean hideAccessibilityEnabled = false;
    private boolean largeCardCarouselEnabled = false;
    private boolean largeCardEnabled = false;
    private boolean mMWaterfallEnabled = false;
    private boolean nativeAdProvidersEnabled = false;
    private boolean nativeUpgradeEnabled = false;
    private boolean negativeFeedbackOptionsEnabled = false;
    private boolean prebidEnabled = false;
    /**
     * Starts true; disableAds and enableAds flip it after build, setSMAdsEnabled before.
     */
    private boolean sMAdsEnabled = true;
    private boolean scrollableVideoEnabled = false;
    private boolean taboolaEnabled = false;
    private boolean useSecAccountLogo = false;

    /**
     * Private, so the nested Builder, which Java lets reach private members, is the only way to
     * obtain an instance.
     */
    private SMAdManagerConfig() {
    }

    public boolean getActivateHumanSecurityAgent() {
        return activateHumanSecurityAgent;
    }

    public int getAdAssetPrefetchLimit() {
        return adAssetPrefetchLimit;
    }

    /**
     * Returns the live map, not a copy, so a caller's put changes the config and updates made
     * through the config show in the caller's reference.
     */
    public HashMap<String, Integer> getAdUnitQueueConfigMap() {
        return adUnitQueueConfigMap;
    }

    public String getAdUnitString() {
        return adUnitString;
    }

    public HashMap<String, Long> getAdUnitThrottlingConfigMap() {
        return adUnitThrottlingConfigMap;
    }

    public String getAdsServiceApiUrl() {
        return adsServiceApiUrl;
    }

    public String getAppPageUrl() {
        return appPageUrl;
    }

    public String getAppSite() {
        return appSite;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * The live list; null if a setter stored null.
     */
    public List<String> getBucketIds() {
        return bucketIds;
    }

    public String getBundleId() {
        return bundleId;
    }

    public boolean getBypassYamRemoteConfig() {
        return bypassYamRemoteConfig;
    }

    public List<AdFeedbackComposableItem> getCustomAdFeedbackOptionList() {
        return customAdFeedbackOptionList;
    }

    public String getDevice() {
        return device;
    }

    public boolean getEnableConnectId() {
        return enableConnectId;
    }

    public boolean getEnableDebugConfig() {
        return enableDebugConfig;
    }

    public boolean getEnableDebugInfoOverlay() {
        return enableDebugInfoOverlay;
    }

    public boolean getEnableGAMAdLoader() {
        return enableGAMAdLoader;
    }

    public boolean getEnableLiveIntent() {
        return enableLiveIntent;
    }

    public boolean getEnableLiveRamp() {
        return enableLiveRamp;
    }

    public boolean getEnableOMSdk() {
        return enableOMSdk;
    }

    public boolean getEnablePBDDirectLogging() {
        return enablePBDDirectLogging;
    }

    public boolean getEnablePBPassthrough() {
        return enablePBPassthrough;
    }

    public boolean getEnableSecureSignals() {
        return enableSecureSignals;
    }

    public boolean getEnableSharedId() {
        return enableSharedId;
    }

    public String getFlurryApiKey() {
        return flurryApiKey;
    }

    public String getHumanScriptUrl() {
        return humanScriptUrl;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public int getPrebidAutoRefreshInterval() {
        return prebidAutoRefreshInterval;
    }

    public int getPrebidTimeout() {
        return prebidTimeout;
    }

    public RequestOptions getRequestionOptions() {
        return requestionOptions;
    }

    public SMAdOptions getSMAdOptions() {
        return sMAdOptions;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getTaboolaApiKey() {
        return taboolaApiKey;
    }

    public String getTaboolaApiNetworkPath() {
        return taboolaApiNetworkPath;
    }

    public TaboolaUtils.TaboolaLoadType getTaboolaLoadType() {
        return taboolaLoadType;
    }

    public String getTaboolaPageUrl() {
        return taboolaPageUrl;
    }

    public String getTaboolaPublisherName() {
        return taboolaPublisherName;
    }

    /**
     * May be null; see the field.
     */
    public Long getThrottlingTimeLimit() {
        return throttlingTimeLimit;
    }

    public String getUserRegion() {
        return userRegion;
    }

    /**
     * Returns the same live map that updateAdUnitConfig writes to and setAdUnitConfigMap replaces.
     */
    public HashMap<String, SMAdUnitConfig> getmAdUnitConfigMap() {
        return adUnitConfigMap;
    }

    public boolean isAdFeedbackModuleEnabled() {
        return adFeedbackModuleEnabled;
    }

    public boolean isAdvertiseWithUsEnabled() {
        return advertiseWithUsEnabled;
    }

    public boolean isCloseAdEnabled() {
        return closeAdEnabled;
    }

    public boolean isConfigListenerEnabled() {
        return configListenerEnabled;
    }

    public boolean isFeedbackHeaderEnabled() {
        return feedbackHeaderEnabled;
    }

    public boolean isFujiStyleToastEnabled() {
        return fujiStyleToastEnabled;
    }

    public boolean isGAMCmpEnabled() {
        return gAMCmpEnabled;
    }

    public boolean isGAMEdgeToEdgeVideoAdEnabled() {
        return gAMEdgeToEdgeVideoAdEnabled;
    }

    public boolean isGAMSupportEnabled() {
        return gAMSupportEnabled;
    }

    public boolean isGoAdfreeEnabled() {
        return goAdfreeEnabled;
    }

    public boolean isGoPlusEnabled() {
        return goPlusEnabled;
    }

    public boolean isGoPremiumEnabled() {
        return goPremiumEnabled;
    }

    public boolean isHideAccessibilityEnabled() {
        return hideAccessibilityEnabled;
    }

    public boolean isLargeCardCarouselEnabled() {
        return largeCardCarouselEnabled;
    }

    public boolean isLargeCardEnabled() {
        return largeCardEnabled;
    }

    public boolean isMMWaterfallEnabled() {
        return mMWaterfallEnabled;
    }

    public boolean isNativeAdProvidersEnabled() {
        return nativeAdProvidersEnabled;
    }

    public boolean isNativeUpgradeEnabled() {
        return nativeUpgradeEnabled;
    }

    public boolean isNegativeFeedbackOptionsEnabled() {
        return negativeFeedbackOptionsEnabled;
    }

    public boolean isPrebidEnabled() {
        return prebidEnabled;
    }

    public boolean isSMAdsEnabled() {
        return sMAdsEnabled;
    }

    public boolean isScrollableVideoEnabled() {
        return scrollableVideoEnabled;
    }

    public boolean isTaboolaEnabled() {
        return taboolaEnabled;
    }

    public boolean useSecAccountLogo() {
        return useSecAccountLogo;
    }

    /**
     * This and the next three setters change flags after build, writing the same fields as the
     * Builder's setGoAdfreeEnabled, setGoPlusEnabled, setAdvertiseWithUsEnabled and
     * setGoPremiumEnabled; whichever call comes last wins.
     */
    public void setGoAdfree(boolean goAdfree) {
        goAdfreeEnabled = goAdfree;
    }

    public void setGoPlus(boolean goPlus) {
        goPlusEnabled = goPlus;
    }

    public void setAdvertiseWithUs(boolean advertiseWithUs) {
        advertiseWithUsEnabled = advertiseWithUs;
    }

    /**
     * Writes goPremiumEnabled, the field isGoPremiumEnabled reads.
     */
    public void setGoPremuim(boolean goPremium) {
        goPremiumEnabled = goPremium;
    }

    /**
     * Stores the list by reference, so the caller's later edits to it show through getBucketIds.
     */
    public void setBucketIds(List<String> bucketIds) {
        this.bucketIds = bucketIds;
    }

    /**
     * Replaces the whole map; sizes put by earlier updateAdUnitQueueSize calls stay only in the
     * old map.
     */
    public void setAdUnitQueueConfigMap(HashMap<String, Integer> adUnitQueueConfigMap) {
        this.adUnitQueueConfigMap = adUnitQueueConfigMap;
    }

    /**
     * Replaces the whole map; configs put by earlier updateAdUnitConfig calls stay only in the old
     * map.
     */
    public void setAdUnitConfigMap(HashMap<String, SMAdUnitConfig> adUnitConfigMap) {
        this.adUnitConfigMap = adUnitConfigMap;
    }

    /** Sets how many ads the unit's queue holds; a negative size is refused (false). */
    public boolean updateAdUnitQueueSize(String adUnit, int queueSize) {
        // Zero passes the check: updateAdUnitQueueSize("u", 0) stores 0 and returns true, while -1
        // returns false and leaves any earlier size for "u" in place.
        if (queueSize < 0) {
            return false;
        }
        // put replaces an earlier size for the same unit, and a null adUnit becomes HashMap's null
        // key; the map itself must be non-null, which holds unless a setter stored null.
        adUnitQueueConfigMap.put(adUnit, queueSize);
        return true;
    }

    /** Sets the unit's config; a missing config is refused (false). */
    public boolean updateAdUnitConfig(String adUnit, SMAdUnitConfig adUnitConfig) {
        // Only the config is checked; the unit key may be anything HashMap accepts, null included.
        if (adUnitConfig == null) {
            return false;
        }
        // A later call for the same unit replaces the earlier config.
        adUnitConfigMap.put(adUnit, adUnitConfig);
        return true;
    }

    /** No sponsored-moments ad is shown until enableAds. */
    public void disableAds() {
        sMAdsEnabled = false;
    }

    /**
     * Undoes disableAds, and is also the starting state unless the Builder set sMAdsEnabled to
     * false.
     */
    public void enableAds() {
        sMAdsEnabled = true;
    }

    public static class Builder {
        /**
         * Created with the Builder and shared by every setter and by build, so each Builder yields
         * exactly one config.
         */
        private final SMAdManagerConfig config = new SMAdManagerConfig();

        /**
         * Each Builder setter writes its field directly with no validation and returns this for
         * chaining; calling one twice keeps the later value.
         */
        public Builder setUseSecAccountLogo(boolean useSecAccountLogo) {
            config.useSecAccountLogo = useSecAccountLogo;
            return this;
        }

        public Builder setActivateHumanSecurityAgent(boolean activateHumanSecurityAgent) {
            config.activateHumanSecurityAgent = activateHumanSecurityAgent;
            return this;
        }

        public Builder setAdAssetPrefetchLimit(int adAssetPrefetchLimit) {
            config.adAssetPrefetchLimit = adAssetPrefetchLimit;
            return this;
        }

        /**
         * Stores the caller's HashMap itself: later updateAdUnitQueueSize calls write into it, and
         * passing null replaces the empty default.
         */
        public Builder setAdUnitQueueConfigMap(HashMap<String, Integer> adUnitQueueConfigMap) {
            config.adUnitQueueConfigMap = adUnitQueueConfigMap;
            return this;
        }

        public Builder setAdUnitString(String adUnitString) {
            config.adUnitString = adUnitString;
            return this;
        }

        public Builder setAdUnitThrottlingConfigMap(HashMap<String, Long> adUnitThrottlingConfigMap) {
            config.adUnitThrottlingConfigMap = adUnitThrottlingConfigMap;
            return this;
        }

        public Builder setAdsServiceApiUrl(String adsServiceApiUrl) {
            config.adsServiceApiUrl = adsServiceApiUrl;
            return this;
        }

        public Builder setAppPageUrl(String appPageUrl) {
            config.appPageUrl = appPageUrl;
            return this;
        }

        public Builder setAppSite(String appSite) {
            config.appSite = appSite;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        /**
         * Replaces the default empty list with the caller's list by reference.
         */
        public Builder setBucketIds(List<String> bucketIds) {
            config.bucketIds = bucketIds;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            config.bundleId = bundleId;
            return this;
        }

        public Builder setBypassYamRemoteConfig(boolean bypassYamRemoteConfig) {
            config.bypassYamRemoteConfig = bypassYamRemoteConfig;
            return this;
        }

        /**
         * Stored by reference, replacing the null default.
         */
        public Builder setCustomAdFeedbackOptionList(List<AdFeedbackComposableItem> customAdFeedbackOptionList) {
            config.customAdFeedbackOptionList = customAdFeedbackOptionList;
            return this;
        }

        public Builder setDevice(String device) {
            config.device = device;
            return this;
        }

        public Builder setEnableConnectId(boolean enableConnectId) {
            config.enableConnectId = enableConnectId;
            return this;
        }

        public Builder setEnableDebugConfig(boolean enableDebugConfig) {
            config.enableDebugConfig = enableDebugConfig;
            return this;
        }

        public Builder setEnableDebugInfoOverlay(boolean enableDebugInfoOverlay) {
            config.enableDebugInfoOverlay = enableDebugInfoOverlay;
            return this;
        }

        public Builder setEnableGAMAdLoader(boolean enableGAMAdLoader) {
            config.enableGAMAdLoader = enableGAMAdLoader;
            return this;
        }

        public Builder setEnableLiveIntent(boolean enableLiveIntent) {
            config.enableLiveIntent = enableLiveIntent;
            return this;
        }

        public Builder setEnableLiveRamp(boolean enableLiveRamp) {
            config.enableLiveRamp = enableLiveRamp;
            return this;
        }

        public Builder setEnableOMSdk(boolean enableOMSdk) {
            config.enableOMSdk = enableOMSdk;
            return this;
        }

        /**
         * The field starts true, so only passing false changes anything.
         */
        public Builder setEnablePBDDirectLogging(boolean enablePBDDirectLogging) {
            config.enablePBDDirectLogging = enablePBDDirectLogging;
            return this;
        }

        public Builder setEnablePBPassthrough(boolean enablePBPassthrough) {
            config.enablePBPassthrough = enablePBPassthrough;
            return this;
        }

        public Builder setEnableSecureSignals(boolean enableSecureSignals) {
            config.enableSecureSignals = enableSecureSignals;
            return this;
        }

        public Builder setEnableSharedId(boolean enableSharedId) {
            config.enableSharedId = enableSharedId;
            return this;
        }

        public Builder setFlurryApiKey(String flurryApiKey) {
            config.flurryApiKey = flurryApiKey;
            return this;
        }

        public Builder setHumanScriptUrl(String humanScriptUrl) {
            config.humanScriptUrl = humanScriptUrl;
            return this;
        }

        public Builder setPartnerCode(String partnerCode) {
            config.partnerCode = partnerCode;
            return this;
        }

        public Builder setPrebidAutoRefreshInterval(int prebidAutoRefreshInterval) {
            config.prebidAutoRefreshInterval = prebidAutoRefreshInterval;
            return this;
        }

        /**
         * Overrides the 2000 default with no range check.
         */
        public Builder setPrebidTimeout(int prebidTimeout) {
            config.prebidTimeout = prebidTimeout;
            return this;
        }

        public Builder setRequestionOptions(RequestOptions requestionOptions) {
            config.requestionOptions = requestionOptions;
            return this;
        }

        /**
         * Replaces the default SMAdOptions; null is stored as given.
         */
        public Builder setSMAdOptions(SMAdOptions sMAdOptions) {
            config.sMAdOptions = sMAdOptions;
            return this;
        }

        public Builder setSpaceId(String spaceId) {
            config.spaceId = spaceId;
            return this;
        }

        public Builder setTaboolaApiKey(String taboolaApiKey) {
            config.taboolaApiKey = taboolaApiKey;
            return this;
        }

        public Builder setTaboolaApiNetworkPath(String taboolaApiNetworkPath) {
            config.taboolaApiNetworkPath = taboolaApiNetworkPath;
            return this;
        }

        /**
         * Replaces the PARALLEL default; null is stored as given.
         */
        public Builder setTaboolaLoadType(TaboolaUtils.TaboolaLoadType taboolaLoadType) {
            config.taboolaLoadType = taboolaLoadType;
            return this;
        }

        public Builder setTaboolaPageUrl(String taboolaPageUrl) {
            config.taboolaPageUrl = taboolaPageUrl;
            return this;
        }

        public Builder setTaboolaPublisherName(String taboolaPublisherName) {
            config.taboolaPublisherName = taboolaPublisherName;
            return this;
        }

        /**
         * Accepts null, replacing the 0 default; see the field.
         */
        public Builder setThrottlingTimeLimit(Long throttlingTimeLimit) {
            config.throttlingTimeLimit = throttlingTimeLimit;
            return this;
        }

        public Builder setUserRegion(String userRegion) {
            config.userRegion = userRegion;
            return this;
        }

        /**
         * Stored by reference like the queue map, so later updateAdUnitConfig calls write into the
         * caller's map.
         */
        public Builder setAdUnitConfigMap(HashMap<String, SMAdUnitConfig> adUnitConfigMap) {
            config.adUnitConfigMap = adUnitConfigMap;
            return this;
        }

        public Builder setAdFeedbackModuleEnabled(boolean adFeedbackModuleEnabled) {
            config.adFeedbackModuleEnabled = adFeedbackModuleEnabled;
            return this;
        }

        public Builder setAdvertiseWithUsEnabled(boolean advertiseWithUsEnabled) {
            config.advertiseWithUsEnabled = advertiseWithUsEnabled;
            return this;
        }

        public Builder setCloseAdEnabled(boolean closeAdEnabled) {
            config.closeAdEnabled = closeAdEnabled;
            return this;
        }

        public Builder setConfigListenerEnabled(boolean configListenerEnabled) {
            config.configListenerEnabled = configListenerEnabled;
            return this;
        }

        public Builder setFeedbackHeaderEnabled(boolean feedbackHeaderEnabled) {
            config.feedbackHeaderEnabled = feedbackHeaderEnabled;
            return this;
        }

        public Builder setFujiStyleToastEnabled(boolean fujiStyleToastEnabled) {
            config.fujiStyleToastEnabled = fujiStyleToastEnabled;
            return this;
        }

        public Builder setGAMCmpEnabled(boolean gAMCmpEnabled) {
            config.gAMCmpEnabled = gAMCmpEnabled;
            return this;
        }

        public Builder setGAMEdgeToEdgeVideoAdEnabled(boolean gAMEdgeToEdgeVideoAdEnabled) {
            config.gAMEdgeToEdgeVideoAdEnabled = gAMEdgeToEdgeVideoAdEnabled;
            return this;
        }

        public Builder setGAMSupportEnabled(boolean gAMSupportEnabled) {
            config.gAMSupportEnabled = gAMSupportEnabled;
            return this;
        }

        /**
         * Same field as the config's setGoAdfree; after build, whichever is called last decides
         * the flag.
         */
        public Builder setGoAdfreeEnabled(boolean goAdfreeEnabled) {
            config.goAdfreeEnabled = goAdfreeEnabled;
            return this;
        }

        public Builder setGoPlusEnabled(boolean goPlusEnabled) {
            config.goPlusEnabled = goPlusEnabled;
            return this;
        }

        /**
         * Same field as the config's setGoPremuim.
         */
        public Builder setGoPremiumEnabled(boolean goPremiumEnabled) {
            config.goPremiumEnabled = goPremiumEnabled;
            return this;
        }

        public Builder setHideAccessibilityEnabled(boolean hideAccessibilityEnabled) {
            config.hideAccessibilityEnabled = hideAccessibilityEnabled;
            return this;
        }

        public Builder setLargeCardCarouselEnabled(boolean largeCardCarouselEnabled) {
            config.largeCardCarouselEnabled = largeCardCarouselEnabled;
            return this;
        }

        public Builder setLargeCardEnabled(boolean largeCardEnabled) {
            config.largeCardEnabled = largeCardEnabled;
            return this;
        }

        public Builder setMMWaterfallEnabled(boolean mMWaterfallEnabled) {
            config.mMWaterfallEnabled = mMWaterfallEnabled;
            return this;
        }

        public Builder setNativeAdProvidersEnabled(boolean nativeAdProvidersEnabled) {
            config.nativeAdProvidersEnabled = nativeAdProvidersEnabled;
            return this;
        }

        public Builder setNativeUpgradeEnabled(boolean nativeUpgradeEnabled) {
            config.nativeUpgradeEnabled = nativeUpgradeEnabled;
            return this;
        }

        public Builder setNegativeFeedbackOptionsEnabled(boolean negativeFeedbackOptionsEnabled) {
            config.negativeFeedbackOptionsEnabled = negativeFeedbackOptionsEnabled;
            return this;
        }

        public Builder setPrebidEnabled(boolean prebidEnabled) {
            config.prebidEnabled = prebidEnabled;
            return this;
        }

        /**
         * The same flag that disableAds and enableAds set after build; passing true only restates
         * the default.
         */
        public Builder setSMAdsEnabled(boolean sMAdsEnabled) {
            config.sMAdsEnabled = sMAdsEnabled;
            return this;
        }

        public Builder setScrollableVideoEnabled(boolean scrollableVideoEnabled) {
            config.scrollableVideoEnabled = scrollableVideoEnabled;
            return this;
        }

        public Builder setTaboolaEnabled(boolean taboolaEnabled) {
            config.taboolaEnabled = taboolaEnabled;
            return this;
        }

        /**
         * Returns the Builder's own instance without copying: two build calls give the same
         * object, and Builder calls after build still change the config already handed out.
         */
        public SMAdManagerConfig build() {
            return config;
        }
    }
}
