/*
 * Sets up and queries an ad manager whose state is one SMAdManagerConfig plus a remote
 * SMAdYConfig. setupWithConfig must run first: it stores the context and config, marks setup done,
 * starts shared services through Global, initialises the SMAdFetcher with the per-unit queue map
 * and gets the shared store and accessibility manager. Until then adFetcher, sharedStore,
 * accessibilityManager and adYConfig are null. Most getters guard with hasConfig and return a
 * fixed default without a config. Feature flags usually prefer adYConfig when its
 * isUseAppConfigEnabled is true, and per-unit checks look up the unit's base name in the config
 * map.
 */
package com.quatador.mobile.ads.sponsoredmoments.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.quatador.mobile.ads.adFeedback.AdFeedback;
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem;
import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.SMAdYConfig;
import com.quatador.mobile.ads.sponsoredmoments.accessibility.SMAccessibilityManager;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.RemoteAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdManagerConfig;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAdOptions;
import com.quatador.mobile.ads.sponsoredmoments.models.axid.AxidFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.ConnectIdFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.LiveIntentFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.LiveRampFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.store.SMAdSharedStore;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.ads.sponsoredmoments.utils.VideoPlayerUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helper class that provides a uniform access point for apps and modules to set up and request Sponsored Moments ads.
 **/

public class SMAdManager implements SMAdYConfig.ISMAdYConfigListener {
    public static final String LOG_TAG = "SMAdManager";
    /**
     * Key under which sharedStore keeps each ad unit's last-seen time in milliseconds;
     * isThrottleWindowPassed reads it, and no code here writes it.
     */
    private static final String KEY_SPONSORED_MOMENTS_AD_LAST_SEEN_TIMESTAMP = "key_sponsored_moments_ad_last_seen_timestamp";

    /**
     * Context, config and setupDone are assigned together under the instance lock in
     * setupWithConfig; no code here resets setupDone to false.
     */
    public Context context;
    public SMAdManagerConfig adManagerConfig;
    public SMAdYConfig adYConfig;
    public boolean setupDone;
    /**
     * Fetcher, store and accessibility manager are obtained in setupWithConfig after the lock is
     * released, so they are null until it has run.
     */
    public SMAdFetcher adFetcher;
    public SMAdSharedStore sharedStore;
    public SMAccessibilityManager accessibilityManager;
    /**
     * Thread and handler are created only in setupWithConfig, and only when native ad providers
     * are enabled and neither exists yet; otherwise both stay null.
     */
    public android.os.HandlerThread backgroundThread;
    public android.os.Handler backgroundHandler;
    /**
     * Changes only through setVideoAutoPlaySettings; no config is consulted.
     */
    public VideoPlayerUtils.Autoplay autoplaySetting = VideoPlayerUtils.Autoplay.NO_SETTINGS;

    /**
     * Looks up the exact name given, with no base-name reduction; returns null before setup, when
     * the map is missing, or for an unknown unit.
     */
    @Nullable
    public SMAdUnitConfig getAdUnitConfig(String adUnitName) {
        if (adManagerConfig != null && adManagerConfig.getmAdUnitConfigMap() != null) {
            return adManagerConfig.getmAdUnitConfigMap().get(adUnitName);
        }
        return null;
    }

    /**
     * Setup is judged by setupDone alone; after setup this returns true even if adManagerConfig
     * was later replaced with null, in which case nothing is written. The three methods below
     * follow the same pattern.
     */
    public boolean updateSetGoAdfree(boolean isGoAdfree) {
        if (!setupDone) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        } else {
            if (adManagerConfig != null) {
                adManagerConfig.setGoAdfree(isGoAdfree);
            }
            return true;
        }
    }

    /**
     * Same guard and return as updateSetGoAdfree, writing the go-plus flag.
     */
    public boolean updateGoPlus(boolean isGoPlus) {
        if (!setupDone) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        } else {
            if (adManagerConfig != null) {
                adManagerConfig.setGoPlus(isGoPlus);
            }
            return true;
        }
    }

    /**
     * Same guard and return as updateSetGoAdfree, writing the advertise-with-us flag.
     */
    public boolean updateAdvertiseWithUs(boolean isAdvertiseWithUs) {
        if (!setupDone) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        } else {
            if (adManagerConfig != null) {
                adManagerConfig.setAdvertiseWithUs(isAdvertiseWithUs);
            }
            return true;
        }
    }

    /**
     * Same guard and return as updateSetGoAdfree, writing the go-premium flag.
     */
    public boolean updateGoPremuim(boolean isGoPremuim) {
        if (!setupDone) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        } else {
            if (adManagerConfig != null) {
                adManagerConfig.setGoPremuim(isGoPremuim);
            }
            return true;
        }
    }

    /**
     * Changes a single unit: its queue limit first, then its config, and the config is replaced
     * only when the queue update reports success. Afterwards the fetcher is re-initialised with
     * the whole queue map, and it fetches at once only when the unit is a stream type.
     */
    public boolean updateAdUnitConfig(String adUnit, SMAdUnitConfig adUnitConfig, int AdQueueLimit){
        if (!setupDone) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        } else if (TextUtils.isEmpty(adUnit)) {
            Log.e(LOG_TAG, "Please use valid Ad unit");
            return false;
        } else {
            boolean shouldFetch = false;
            // Both config writes run under the config object's monitor, so concurrent single-unit
            // updates on the same config cannot interleave; the fetcher work runs after the lock
            // is released.
            synchronized (adManagerConfig) {
                if (adManagerConfig.updateAdUnitQueueSize(adUnit, AdQueueLimit)){
                    if (adManagerConfig.updateAdUnitConfig(adUnit, adUnitConfig)) {
                        // Only these four stream types trigger an immediate fetch; every other
                        // type just gets its queue registered with the fetcher.
                        if ((adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_STREAM)
                                || (adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM)
                                || (adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM_SINGLE)
                                || (adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_NATIVE_STREAM)) {
                            shouldFetch = true;
                        }
                    }
                }
            }
            // Reached with shouldFetch false also when either config update reported failure; the
            // fetcher is still re-initialised in that case.
            if(shouldFetch) {
                HashMap<String, Integer> adunitQueueConfig = adManagerConfig.getAdUnitQueueConfigMap();
                // The fetcher is re-initialised only when the queue map exists and has at least
                // one entry.
                if(!TextUtils.isEmpty(adUnit) && adunitQueueConfig != null && !adunitQueueConfig.isEmpty()){
                    adFetcher.init(context, adUnit, adunitQueueConfig, adManagerConfig.getAdAssetPrefetchLimit());
                    adFetcher.fetchAdsIfBelowLimit();
                }
            } else {
                // The same init as above, without a fetch.
                HashMap<String, Integer> adunitQueueConfig = adManagerConfig.getAdUnitQueueConfigMap();
                if(!TextUtils.isEmpty(adUnit) && adunitQueueConfig != null && !adunitQueueConfig.isEmpty()){
                    adFetcher.init(context, adUnit, adunitQueueConfig, adManagerConfig.getAdAssetPrefetchLimit());
                }
            }
            return true;
        }
    }

    // If adManager object is set-up once and want to update adunit related configuration. Should be called before making ad request for that adUnit
    public void setAdUnitConfig(String adUnit, SMAdUnitConfig adUnitConfig) {
        // Uses a queue limit of 1, so this always resets the unit's queue limit to 1 before
        // replacing its config.
        updateAdUnitConfig(adUnit, adUnitConfig, 1);
    }
    /**
     * Has no hasConfig guard, so adManagerConfig must be set; returns null for a unit with no
     * queue entry.
     */
    public Integer getAdUnitQueueLimit(String adUnit) {
        return adManagerConfig.getAdUnitQueueConfigMap().get(adUnit);
    }

    /**
     * Returns null before setup, as do the other String getters below that use the same guard.
     */
    public String getFlurryApiKey() {
        if (!hasConfig()) {
            return null;
        }
        return adManagerConfig.getFlurryApiKey();
    }

    /**
     * Defaults to true, not false, when there is no config.
     */
    public boolean getEnablePBDDirectLogging() {
        if (!hasConfig()) {
            return true;
        }
        return adManagerConfig.getEnablePBDDirectLogging();
    }

    /**
     * Checks the config's default ad unit. All four conditions must hold: ads enabled, throttle
     * window passed, portrait orientation, and not both accessibility and the
     * hide-on-accessibility flag on. For example, accessibility on with the hide flag off still
     * allows the ad.
     */
    public boolean canAdBeShown() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isSMAdsEnabled() && isThrottleWindowPassed(adManagerConfig.getAdUnitString()) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && (!accessibilityManager.isAccessibilityEnabled() || !adManagerConfig.isHideAccessibilityEnabled());
        }
    }

    /**
     * Uses the ad's own unit for throttling; a large-card ad may show in any orientation, while
     * other ads need portrait.
     */
    public boolean canAdBeShown(SMAd smAd) {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isSMAdsEnabled() && isThrottleWindowPassed(smAd.getAdUnit())
                    && (!accessibilityManager.isAccessibilityEnabled() || !adManagerConfig.isHideAccessibilityEnabled())
                    && ((smAd.getIsLargeCard()) || (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT));
        }
    }


    /**
     * This method checks whether the ad unit for a specific interface can show an ad or not.
     * Different ad units can support different ad formats, and the result also depends on
     * what's enabled for the respective placement.
     *
     * @param placementConfig The SMAdPlacementConfig object passed by the caller
     * @return true - if it's okay for ad to be shown. false - otherwise.
     */
    public boolean canAdBeShown(SMAdPlacementConfig placementConfig) {
        // Order matters: a null placement and a blocked article are rejected first, then the
        // global enabled and accessibility gate. After that the first branch that matches decides,
        // and several branches skip the throttle window entirely.
        if (!hasConfig() || placementConfig == null) {
            return false;
        } else if(isArticleAdBlocked(placementConfig)){
            return false;
        } else {
            if(!(adManagerConfig.isSMAdsEnabled() && (!accessibilityManager.isAccessibilityEnabled() || !adManagerConfig.isHideAccessibilityEnabled()))){
                return false;
            } else {
                // A placement in the MM waterfall, with the flag on, needs only portrait and is
                // never throttled.
                if (isMMWaterfallEnabled() && placementConfig.isMMWaterfall()) {
                    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                } else if (MiscUtils.isLargeCardAdUnit(placementConfig.getAdUnitString())) {
                    return true;
                } else if (isGAMUnitType(placementConfig.getAdUnitString()) &&
                        !MiscUtils.isGAMEdgeToEdgePortraitAdUnit(placementConfig.getAdUnitString()) &&
                        context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return true;
                } else if (isTaboolaUnitType(placementConfig.getAdUnitString())) {
                    // Taboola native card adunits should be delivered if isTaboolaEnabled is true. There is no need for throttle window passed validation.
                    return adManagerConfig.isTaboolaEnabled();
                } else {
                    if(MiscUtils.isLargeCardAdUnit(placementConfig.getAdUnitString())){
                        return true;
                    }
                    // ignoreThrottlingTimeLimit true skips the stored-time check; for example, a
                    // unit seen 5 s ago with a 30 s limit still shows if the orientation is
                    // portrait.
                    boolean canShow = placementConfig.getIgnoreThrottlingTimeLimit() || isThrottleWindowPassed(placementConfig.getAdUnitString());
                    return canShow && (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Needs a non-null placementConfig; canAdBeShown checks this before calling. Returns false
     * when there is no config or remote config, so blocking can only come from remote data.
     */
    public boolean isArticleAdBlocked(SMAdPlacementConfig placementConfig){
        if(hasConfig() && adYConfig != null){
            return MiscUtils.isArticleAdBlocked(adYConfig.getArticleAdBlockObject(), placementConfig.getArticleAdMeta());
        }
        return false;
    }

    /**
     * The getLong default is now minus the limit, so a unit with no stored time counts as passed.
     * The second clock read is never earlier than the first, so the difference is at least the
     * limit. With a 30 s limit and a last-seen time 10 s ago, 10000 < 30000, so the result is
     * false.
     */
    public final boolean isThrottleWindowPassed(String adUnit) {
        long lastSeenTimeStamp =  sharedStore.getLong(KEY_SPONSORED_MOMENTS_AD_LAST_SEEN_TIMESTAMP, adUnit, new Date().getTime() - getAdUnitThrottlingTime(adUnit) * 1000);
        return (new Date().getTime() - lastSeenTimeStamp) >= getAdUnitThrottlingTime(adUnit) * 1000 ;
    }

    /**
     * Returns seconds, which callers multiply by 1000 for milliseconds. Assumes adManagerConfig is
     * set. For example, "feedS2" is looked up as "feedS".
     */
    public final Long getAdUnitThrottlingTime(String adUnit) {
        Long globalThrottlingTime = adManagerConfig.getThrottlingTimeLimit();
        HashMap<String, Long> unitSpecificThrottlingConfig = adManagerConfig.getAdUnitThrottlingConfigMap();
        // The per-unit limit is used only when the name is non-empty and the per-unit map has an
        // entry for its base name; otherwise the global limit applies.
        if (!TextUtils.isEmpty(adUnit) && unitSpecificThrottlingConfig != null && unitSpecificThrottlingConfig.get(getBaseAdUnit(adUnit)) != null ) {
            return unitSpecificThrottlingConfig.get(getBaseAdUnit(adUnit));
        }
        return globalThrottlingTime;
    }

    // E.g /12345/site/someunitS1 will be updated to /12345/site/someunitS
    public final String getBaseAdUnit(String adUnit) {
        // isGAMUnitType needs the exact full name in the unit map, so only a registered GAM name
        // is kept unchanged. Any other name loses its trailing run of digits; a name made only of
        // digits becomes empty, and the per-unit format checks then treat it as absent.
        if(!TextUtils.isEmpty(adUnit) && !isGAMUnitType(adUnit)) {
            // non-GAM units drop their trailing digits
            return adUnit.replaceAll("\\d*$", "");
        } else {
            // GAM ad units are used as they are
            return adUnit;
        }
    }

    /**
     * Logs an error on every failed check, so each guarded getter called before setup writes a log
     * line.
     */
    public final boolean hasConfig() {
        if (adManagerConfig == null) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        }
        return true;
    }

    /**
     * The remote flags below come from the SM YConfig only; with no config set up they are off.
     */
    public boolean isPromotionsEnabled() {
        return hasConfig() && adYConfig != null && adYConfig.isPromotionsEnabled();
    }

    public boolean isFlashSaleEnabled() {
        return hasConfig() && adYConfig != null && adYConfig.isSmFlashSaleEnabled();
    }

    public boolean isDynamicMomentsAdsEnabled() {
        return hasConfig() && adYConfig != null && adYConfig.isSmDmAdEnabled();
    }

    public boolean isCollectionAdEnabled() {
        return hasConfig() && adYConfig != null && adYConfig.isCollectionAdEnabled();
    }

    /**
     * A collection ad shows as a large card when collections are on and the unit takes large cards.
     */
    public boolean isCollectionLargeCardEnabled(String adUnit) {
        return isCollectionAdEnabled() && isLargeCardEnabled(adUnit);
    }

    /**
     * Reads only the remote flag.
     */
    public boolean is3DFormatEnabled(String adUnit) {
        return hasConfig() && adYConfig != null && adYConfig.is3DFormatEnabled();
    }

    /**
     * When adYConfig exists and enables use of the app config, the remote flag replaces the local
     * one; otherwise the local config decides. The carousel, native-upgrade, scrollable-video and
     * MM-waterfall flags below use the same precedence.
     */
    public boolean isLargeCardEnabled() {
        if (!hasConfig()) {
            return false;
        } else if (adYConfig != null && adYConfig.isUseAppConfigEnabled()) {
            return adYConfig.isLargeCardEnabled();
        } else {
            return adManagerConfig.isLargeCardEnabled();
        }
    }

    /**
     * The per-unit answer is used only when large cards are on globally and the base name is in
     * the map. For example, with large cards on, "feedS2" reduces to "feedS": if that unit lacks
     * the large-card format the result is false, and if it is not in the map the result is the
     * global true.
     */
    public boolean isLargeCardEnabled(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else if (!TextUtils.isEmpty(getBaseAdUnit(adUnit)) && adManagerConfig.getmAdUnitConfigMap() != null
                && isLargeCardEnabled() && adManagerConfig.getmAdUnitConfigMap().containsKey(getBaseAdUnit(adUnit))) {
            return adManagerConfig.getmAdUnitConfigMap().get(getBaseAdUnit(adUnit)).isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD);
        } else return isLargeCardEnabled();
    }

    /**
     * In the remote branch this reads the remote large-card flag, not a separate carousel flag.
     */
    public boolean isLargeCardCarouselEnabled() {
        if (!hasConfig()) {
            return false;
        } else if (adYConfig != null && adYConfig.isUseAppConfigEnabled()) {
            return adYConfig.isLargeCardEnabled();
        } else {
            return adManagerConfig.isLargeCardCarouselEnabled();
        }
    }

    /**
     * Unlike isLargeCardEnabled(String), this has no global gate, so a mapped unit that supports
     * the carousel format returns true even when the global flag is off.
     */
    public boolean isLargeCardCarouselEnabled(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else if (!TextUtils.isEmpty(getBaseAdUnit(adUnit)) && adManagerConfig.getmAdUnitConfigMap() != null
                && adManagerConfig.getmAdUnitConfigMap().containsKey(getBaseAdUnit(adUnit))) {
            return adManagerConfig.getmAdUnitConfigMap().get(getBaseAdUnit(adUnit)).isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD_CAROUSEL);
        } else return isLargeCardCarouselEnabled();
    }

    /**
     * Same precedence as isLargeCardEnabled, reading the native-upgrade flags.
     */
    public boolean isNativeUpgradeEnabled() {
        if (!hasConfig()) {
            return false;
        } else if (adYConfig != null && adYConfig.isUseAppConfigEnabled()) {
            return adYConfig.isNativeUpgradeEnabled();
        } else {
            return adManagerConfig.isNativeUpgradeEnabled();
        }
    }

    /**
     * Gated like isLargeCardEnabled(String): the global flag must be on before the unit's format
     * support is consulted.
     */
    public boolean isNativeUpgradeEnabled(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else if (!TextUtils.isEmpty(getBaseAdUnit(adUnit)) && adManagerConfig.getmAdUnitConfigMap() != null
                && isNativeUpgradeEnabled() && adManagerConfig.getmAdUnitConfigMap().containsKey(getBaseAdUnit(adUnit))) {
            return adManagerConfig.getmAdUnitConfigMap().get(getBaseAdUnit(adUnit)).isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_NATIVE_UPGRADE);
        } else return isNativeUpgradeEnabled();
    }

    /**
     * Same precedence as isLargeCardEnabled, reading the scrollable-video flags.
     */
    public boolean isScrollableVideoEnabled() {
        if (!hasConfig()) {
            return false;
        } else if (adYConfig != null && adYConfig.isUseAppConfigEnabled()) {
            return adYConfig.isScrollableVideoAdEnabled();
        } else {
            return adManagerConfig.isScrollableVideoEnabled();
        }
    }

    /**
     * No global gate, as in isLargeCardCarouselEnabled(String); an unmapped unit falls back to the
     * global flag.
     */
    public boolean isScrollableVideoEnabled(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else if (!TextUtils.isEmpty(getBaseAdUnit(adUnit)) && adManagerConfig.getmAdUnitConfigMap() != null
                && adManagerConfig.getmAdUnitConfigMap().containsKey(getBaseAdUnit(adUnit))) {
            return adManagerConfig.getmAdUnitConfigMap().get(getBaseAdUnit(adUnit)).isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_SCROLLABLE_VIDEO);
        } else return isScrollableVideoEnabled();
    }

    /**
     * Local config only; there is no remote override here or in the simple flag getters that
     * follow.
     */
    public boolean isAdvertiseWithUsEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isAdvertiseWithUsEnabled();
        }
    }

    public boolean isCloseAdEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isCloseAdEnabled();
        }
    }

    public boolean isAdFeedbackModuleEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isAdFeedbackModuleEnabled();
        }
    }

    public boolean useSecAccountLogo() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.useSecAccountLogo();
        }
    }

    public boolean isNegativeFeedbackOptionsEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isNegativeFeedbackOptionsEnabled();
        }
    }

    /**
     * Always returns false, whatever the config.
     */
    public boolean isAdFeedbackEnabled() {
        return false;
    }

    public boolean isFeedbackHeaderEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isFeedbackHeaderEnabled();
        }
    }
    /**
     * Returns true with no config. The remote flag can only turn this off: when adYConfig exists
     * and its flag is false the result is false; otherwise the local config decides.
     */
    public boolean isGAMCmpEnabled() {
        if (!hasConfig()) {
            return true;
        } else if (adYConfig != null && !adYConfig.isGamWebviewCmpEnabled()) {
            return adYConfig.isGamWebviewCmpEnabled();
        } else {
            return adManagerConfig.isGAMCmpEnabled();
        }
    }

    public boolean isGamEdgeToEdgeVideoAdEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isGAMEdgeToEdgeVideoAdEnabled();
        }
    }

    public boolean isGoAdfreeEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isGoAdfreeEnabled();
        }
    }

    public boolean isGoPlusEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isGoPlusEnabled();
        }
    }

    public boolean isGoPremiumEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isGoPremiumEnabled();
        }
    }

    public boolean isFujiStyleToastEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isFujiStyleToastEnabled();
        }
    }

    public boolean isGAMSupportEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isGAMSupportEnabled();
        }
    }

    /**
     * The remote flag wins when adYConfig exists with isUseAppConfigEnabled; otherwise the local
     * flag decides.
     */
    public boolean isMMWaterfallEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return (adYConfig != null && adYConfig.isUseAppConfigEnabled())? adYConfig.isMMWaterfallEnabled():adManagerConfig.isMMWaterfallEnabled();
        }
    }

    /**
     * A mapped unit qualifies when large cards are on and it supports the large-card format with
     * either pencil template. An unmapped unit falls back to isLargeCardEnabled, so it gets pencil
     * ads whenever large cards are on.
     */
    public boolean isPencilAdEnabled(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else if (!TextUtils.isEmpty(getBaseAdUnit(adUnit)) && adManagerConfig.getmAdUnitConfigMap() != null
                && isLargeCardEnabled() && adManagerConfig.getmAdUnitConfigMap().containsKey(getBaseAdUnit(adUnit))) {
            return adManagerConfig.getmAdUnitConfigMap().get(getBaseAdUnit(adUnit))
                    .isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_PENCIL_AD)
                    || adManagerConfig.getmAdUnitConfigMap().get(getBaseAdUnit(adUnit))
                    .isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD, SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_PENCIL_AD_WITH_IMAGE);
        } else return isLargeCardEnabled();
    }

    public boolean isPrebidEnabled() {
        if (!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isPrebidEnabled();
        }
    }

    /**
     * Exact-name lookup; only the GAM display and GAM native types count, and unknown or
     * null-config units are not GAM.
     */
    public boolean isGAMUnitType(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else {
            if (!TextUtils.isEmpty(adUnit) && adManagerConfig.getmAdUnitConfigMap() != null && adManagerConfig.getmAdUnitConfigMap().containsKey(adUnit)) {
                SMAdUnitConfig adUnitConfig = adManagerConfig.getmAdUnitConfigMap().get(adUnit);
                if (adUnitConfig != null) {
                    if (adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_GAM_DISPLAY ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_GAM_NATIVE) {
                        return true;
                    }
                }

            }
            return false;
        }
    }

    /**
     * Exact-name lookup; true for any of the five types listed.
     */
    public boolean isTaboolaUnitType(String adUnit) {
        if (!hasConfig()) {
            return false;
        } else {
            if (!TextUtils.isEmpty(adUnit) && adManagerConfig.getmAdUnitConfigMap() != null && adManagerConfig.getmAdUnitConfigMap().containsKey(adUnit)) {
                SMAdUnitConfig adUnitConfig = adManagerConfig.getmAdUnitConfigMap().get(adUnit);
                if (adUnitConfig != null) {
                    return adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_NATIVE ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM_SINGLE ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_NATIVE_STREAM;
                }
            }
            return false;
        }

    }

    /**
     * An unknown unit counts as native and a unit mapped to null does not; a configured unit is
     * native unless it supports the display-card format.
     */
    public boolean isNativeAdUnit(String adUnit) {
        if (!hasConfig() || TextUtils.isEmpty(adUnit)) {
            return false;
        } else {
            if (adManagerConfig.getmAdUnitConfigMap() != null && adManagerConfig.getmAdUnitConfigMap().containsKey(adUnit)) {
                SMAdUnitConfig adUnitConfig = adManagerConfig.getmAdUnitConfigMap().get(adUnit);
                if (adUnitConfig != null) {
                    return !adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD);
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Has no hasConfig call, so a missing config yields null without logging; the other ternary
     * getters below do the same.
     */
    public String getDevice() {
        return adManagerConfig != null ? adManagerConfig.getDevice() : null;
    }

    public String getAppPageUrl() {
        return adManagerConfig != null ? adManagerConfig.getAppPageUrl() : null;
    }
    public boolean isNativeAdProvidersEnabled() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isNativeAdProvidersEnabled();
        }
    }

    public String getDefaultAdUnitString() {
        return adManagerConfig!=null?adManagerConfig.getAdUnitString():null;
    }

    public String getSpaceId() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getSpaceId();
        }
    }

    /**
     * Returns an empty string rather than null before setup.
     */
    public String getPartnerCode() {
        if(!hasConfig()) {
            return "";
        } else {
            return adManagerConfig.getPartnerCode();
        }
    }

    /**
     * Returns 0 before setup.
     */
    public int getAutorefreshInterval() {
        if(!hasConfig()) {
            return 0;
        } else {
            return adManagerConfig.getPrebidAutoRefreshInterval();
        }
    }

    /**
     * Returns 2000 before setup.
     */
    public int getPrebidTimeout() {
        if(!hasConfig()) {
            return 2000;
        } else {
            return adManagerConfig.getPrebidTimeout();
        }
    }

    /**
     * Both getActivateHumanSecurityAgent and the adYConfig read run without guards, so this needs
     * setup to have completed; it returns an empty string when the agent is not activated.
     */
    public String getHumanScriptId() {
        return getActivateHumanSecurityAgent()? adYConfig.getHumanScriptId() : "";
    }

    public boolean getEnableGAMAdLoader() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.getEnableGAMAdLoader();
        }
    }

    public VideoPlayerUtils.Autoplay getVideoAutoPlaySettings() {
        return autoplaySetting;
    }

    public void setVideoAutoPlaySettings(VideoPlayerUtils.Autoplay autoplaySetting) {
        this.autoplaySetting = autoplaySetting;
    }

    public int getAdAssetPrefetchLimit() {
        if(!hasConfig()) {
            return 0;
        } else {
            return adManagerConfig.getAdAssetPrefetchLimit();
        }
    }

    /**
     * Has no guard; adManagerConfig must be set.
     */
    public SMAdOptions getSMAdOptions() {
        return adManagerConfig.getSMAdOptions();
    }

    public String getAdsServiceApiUrl() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getAdsServiceApiUrl();
        }
    }

    /**
     * Returns true without a config or a remote config; otherwise both the local and the remote
     * flag must be true.
     */
    public boolean getEnableSecureSignals() {
        if(!hasConfig() || adYConfig == null) {
            return true;
        } else {
            return adManagerConfig.getEnableSecureSignals() && adYConfig.getEnableSecureSignals();
        }
    }

    public boolean getEnableLiveIntent() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.getEnableLiveIntent();
        }
    }

    public boolean getEnableLiveRamp() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.getEnableLiveRamp();
        }
    }



    public boolean getEnableOMSdk() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.getEnableOMSdk();
        }
    }

    public boolean getEnableConnectId() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.getEnableConnectId();
        }
    }

    /**
     * Decided by the remote config alone; false without it.
     */
    public boolean getEnableAdLatencyMetric() {
        if(!hasConfig() || adYConfig == null) {
            return false;
        } else {
            return adYConfig.getEnableAdLatencyMetrics();
        }
    }

    /**
     * Either source can turn the overlay on, but only once both configs exist.
     */
    public boolean getEnableDebugInfoOverlay() {
        if(!hasConfig() || adYConfig == null) {
            return false;
        } else {
            return adManagerConfig.getEnableDebugInfoOverlay() || adYConfig.getEnableDebugInfoOverlay();
        }
    }

    /**
     * Returns 10_000 when either config is missing.
     */
    public int getDebugInfoMarkupMaxLimit() {
        if(!hasConfig() || adYConfig == null) {
            return 10_000;
        } else {
            return adYConfig.getDebugInfoMarkupMaxLength();
        }
    }

    /**
     * Defaults to true before setup.
     */
    public boolean getEnablePBPassthrough() {
        if(!hasConfig()) {
            return true;
        } else {
            return adManagerConfig.getEnablePBPassthrough();
        }
    }

    /**
     * Has no guard, so callers such as getHumanScriptId need adManagerConfig set.
     */
    public boolean getActivateHumanSecurityAgent() {
        return adManagerConfig.getActivateHumanSecurityAgent();
    }

    public String getAppSite() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getAppSite();
        }
    }

    public String getAppVersion() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getAppVersion();
        }
    }

    public String getBundleId() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getBundleId();
        }
    }

    public boolean getBypassYamRemoteConfig() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.getBypassYamRemoteConfig();
        }
    }

    public String getUserRegion() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getUserRegion();
        }
    }

    /**
     * Returns Glide RequestOptions from the config's getRequestionOptions, or null before setup.
     */
    public RequestOptions getRequestOptions() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getRequestionOptions();
        }
    }

    /**
     * Returns a new empty list before setup; after setup it returns whatever list the config
     * holds.
     */
    public List<String> getBucketIds() {
        if(!hasConfig()) {
            return new ArrayList<>();
        } else {
            return adManagerConfig.getBucketIds();
        }
    }

    /**
     * Has no guard; calling this before setup dereferences a null config.
     */
    public void updateBucketIds(List<String> bucketIds) {
        adManagerConfig.setBucketIds(bucketIds);

    }

    /**
     * Use updateAdUnitConfig api to update whole adUnitConfigMap and queueConfigMap. If a adUnit is
     * already present in this map, this api will not update queue and adUnitConfig map for that adUnit.
     * @param adUnitConfigMap list of ad unit config objects
     * @param queueLimitConfigMap list of queue limits for new ad units
     */
    public synchronized boolean updateAdUnitConfig(ConcurrentHashMap<String, SMAdUnitConfig> adUnitConfigMap, ConcurrentHashMap<String, Integer> queueLimitConfigMap) {
        HashMap<String, Integer> configQueueLimitMap = adManagerConfig.getAdUnitQueueConfigMap();
        HashMap<String, SMAdUnitConfig> configAdUnitConfigMap = adManagerConfig.getmAdUnitConfigMap();

        if (!setupDone || configQueueLimitMap == null || configAdUnitConfigMap == null) {
            Log.e(LOG_TAG, "Please use setupWithConfig() to create valid config for SMAdManager");
            return false;
        } else if (adUnitConfigMap == null || queueLimitConfigMap == null) {
            Log.e(LOG_TAG, "Please use valid Ad unit config");
            return false;
        } else {
            // Iteration is driven by the queue-limit keys, so a unit that has a config but no
            // limit is skipped. For example, with {A, B} in the limits and only A in the configs,
            // only A can be added.
            Set<String> newAdUnitSet = queueLimitConfigMap.keySet();
            for (String adUnit : newAdUnitSet) {
                if (adUnitConfigMap.containsKey(adUnit)) {
                    // only update ad unit config for new ad units
                    if (!configAdUnitConfigMap.containsKey(adUnit)) {
                        configAdUnitConfigMap.put(adUnit, adUnitConfigMap.get(adUnit));
                    }
                    // only update queue limit for new ad units
                    if (!configQueueLimitMap.containsKey(adUnit)) {
                        configQueueLimitMap.put(adUnit, queueLimitConfigMap.get(adUnit));
                    }
                }
            }
            // The config's own maps, now with the new entries added, are written back. The fetcher
            // then registers units it lacks and tops up queues.
            adManagerConfig.setAdUnitQueueConfigMap(configQueueLimitMap);
            adManagerConfig.setAdUnitConfigMap(configAdUnitConfigMap);
            adFetcher.initAdMapsIfAdUnitIsAbsent();
            adFetcher.fetchAdsIfBelowLimit(); // only fetch if ad queue is below min limit

            return true;
        }
    }

    /**
     * requireNonNull turns a unit mapped to null into an exception, which is caught and logged, so
     * the method returns false.
     */
    public boolean isTaboolaNativeUnitType(String adUnit) {
        if (!hasConfig() || adUnit == null || TextUtils.isEmpty(adUnit)) {
            return false;
        } else {
            try {
                if (adManagerConfig.getmAdUnitConfigMap() != null && adManagerConfig.getmAdUnitConfigMap().containsKey(adUnit)) {
                    SMAdUnitConfig adUnitConfig = adManagerConfig.getmAdUnitConfigMap().get(adUnit);
                    Objects.requireNonNull(adUnitConfig);
                    return adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_NATIVE ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_NATIVE_STREAM;
                }
                return false;
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error in isTaboolaNativeUnitType: " + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Only the classic-stream and native-stream types count. A null mapping or other exception is
     * logged and the method ends at the final return false.
     */
    public boolean isTaboolaStreamUnitType(String adUnit) {
        if (!hasConfig() || adUnit == null || TextUtils.isEmpty(adUnit)) {
            return false;
        } else {
            try {
                if (adManagerConfig.getmAdUnitConfigMap() != null && adManagerConfig.getmAdUnitConfigMap().containsKey(adUnit)) {
                    SMAdUnitConfig adUnitConfig = adManagerConfig.getmAdUnitConfigMap().get(adUnit);
                    Objects.requireNonNull(adUnitConfig);
                    return adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_CLASSIC_STREAM ||
                            adUnitConfig.getAdUnitType() == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_TABOOLA_NATIVE_STREAM;
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "Error in isTaboolaStreamUnitType: " + e.getMessage());
            }
        }
        return false;
    }

    public boolean isTaboolaSupportEnabled() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isTaboolaEnabled();
        }
    }


    public String getTaboolaApiKey() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getTaboolaApiKey();
        }
    }

    public String getTaboolaApiNetworkPath() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getTaboolaApiNetworkPath();
        }
    }

    /**
     * Returns null without a config, and without logging.
     */
    public TaboolaUtils.TaboolaLoadType getTaboolaLoadType() {
        return adManagerConfig!=null?adManagerConfig.getTaboolaLoadType():null;
    }

    public String getTaboolaPublisherName() {
        return adManagerConfig != null ? adManagerConfig.getTaboolaPublisherName() : null;
    }

    public String getTaboolaPageUrl() {
        if(!hasConfig()) {
            return null;
        } else {
            return adManagerConfig.getTaboolaPageUrl();
        }
    }

    /**
     * Returns null without either config. The remote getters below follow the same pattern.
     */
    public ArrayList<AdSize> getGamCustomSizeList() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getGAMPrebidSupportedSizeList();
        }
    }

    public LiveIntentFeatureConfig getLiveIntentFeatureConfig() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getLiveIntentFeatureConfig();
        }
    }

    public LiveRampFeatureConfig getLiveRampFeatureConfig() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getLiveRampFeatureConfig();
        }
    }

    // get yam axid info
    public AxidFeatureConfig getAxidFeatureConfig() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getAxidFeatureConfig();
        }
    }

    public ConnectIdFeatureConfig getConnectIdFeatureConfig() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getConnectIdFeatureConfig();
        }
    }

    public HashMap<String, RemoteAdUnitConfig> getRemoteAdUnitConfigMap() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getRemoteAdUnitConfigMap();
        }
    }


    public boolean isSponsoredMomentsAdsEnabled() {
        if(!hasConfig()) {
            return false;
        } else {
            return adManagerConfig.isSMAdsEnabled();
        }
    }

    /**
     * Returns the manager held by the Global shared object, not a new one.
     */
    public static SMAdManager getInstance() {
        return Global.Companion.getShared().getAdManager();
    }

    public Context getApplicationContext() {
        return context;
    }

    /**
     * Has no guard; accessibilityManager is set only in setupWithConfig.
     */
    public boolean isAccessibilityEnabled() {
        return accessibilityManager.isAccessibilityEnabled();
    }


    /**
     * Reflects setupDone only, not whether a config is currently present.
     */
    public boolean isSMAdManagerInitialized() {
        return setupDone;
    }

    /**
     * Needs both configs present and both flags on.
     */
    public boolean getEnableSharedId() {
        return hasConfig() && adYConfig != null && adManagerConfig.getEnableSharedId() && adYConfig.getEnableSharedId();
    }

    /**
     * Returns 0.02 when either config is missing.
     */
    public double getSharedIdBucketSize() {
        if (!hasConfig() || adYConfig == null) {
            return 0.02;
        } else {
            return adYConfig.getSharedIdBucketSize();
        }
    }

    public ArrayList<String> getCreativeOriginAllowList() {
        if(!hasConfig() || adYConfig == null) {
            return null;
        } else {
            return adYConfig.getCreativeOriginAllowedList();
        }
    }

    /**
     * Returns null when the remote list object is missing, as well as before setup.
     */
    public List<String> getGAMPrivacyConsentList() {
        if(!hasConfig() || adYConfig == null || adYConfig.getGAMPrivacyConsentList() == null) {
            return null;
        } else {
            return adYConfig.getGAMPrivacyConsentList().getPrivacyConsents();
        }
    }

    public String getHumanScriptUrl() {
        return adManagerConfig != null ? adManagerConfig.getHumanScriptUrl() : null;
    }

    /**
     * Defaults to true without a remote config.
     */
    public boolean getPrebidSDKDisableStatusCheck() {
        if (!hasConfig() || adYConfig == null) {
            return true;
        } else {
            return adYConfig.getPrebidSdkDisableStatusCheck();
        }
    }

    /**
     * Has no guard; adManagerConfig must be set.
     */
    public boolean getEnableDebugConfig() {
        return adManagerConfig.getEnableDebugConfig();
    }

    public List<AdFeedbackComposableItem> getCustomAdFeedbackOptionList() {
        if(!hasConfig()) {
            return new ArrayList<>();
        } else {
            return adManagerConfig.getCustomAdFeedbackOptionList();
        }
    }

    /**
     * Called when the remote config finishes loading; logs the enabled features so that remote
     * flags are reflected in the log.
     */
    @Override
    public void onLoadComplete() {
        Log.i(LOG_TAG, "YConfig load completed successfully");
        logEnabledFeatures();
    }

    /**
     * On failure the features are still logged, with whatever values the configs hold.
     */
    @Override
    public void onLoadError() {
        Log.i(LOG_TAG, "YConfig load failed - using defaults");
        logEnabledFeatures();
    }

    /**
     * Setup Ads services with supported features config
     *
     * @param context             application context
     * @param smAdManagerConfig   Config SMAdManagerConfig to  get  value of supported SM backend services
     */
    public void setupWithConfig(Context context, SMAdManagerConfig smAdManagerConfig) {
        // Either argument being null raises the same exception.
        if (context == null || smAdManagerConfig == null) {
            throw new IllegalArgumentException("SMAdManagerConfig cannot be null");
        }
        // Uses the same monitor as the synchronized methods, so those see the context, config and
        // setupDone written together.
        synchronized (SMAdManager.this) {
            this.context = context;
            adManagerConfig = smAdManagerConfig;
            setupDone = true;

            // Background thread for native ad providers
            if (smAdManagerConfig.isNativeAdProvidersEnabled() && backgroundHandler == null && backgroundThread == null) {
                backgroundThread = new android.os.HandlerThread("SMAdManagerBackgroundTask");
                backgroundThread.start();
                backgroundHandler = new android.os.Handler(backgroundThread.getLooper());
            }
        }

        // Global setup must run before adYConfig is read, since the remote config comes from it;
        // the listener flag decides whether the load callbacks are used.
        Global.Companion.getShared().setupWithContext(context, smAdManagerConfig.isConfigListenerEnabled());
        adYConfig = Global.Companion.getShared().getSmAdYconfig();
        if (smAdManagerConfig.isTaboolaEnabled()) {
            Global.Companion.getShared().getTaboolaUtils().prepareTaboolaInit$internal();
        }
        if (smAdManagerConfig.isAdFeedbackModuleEnabled()) {
            AdFeedback.INSTANCE.initWithConfig(this.context, null);
        }

        if (smAdManagerConfig.isGAMSupportEnabled() ) {
            Global.Companion.getShared().getGamUtils().prepareGamInit(context,
                    Global.Companion.getShared().getAnalytics(),
                    Global.Companion.getShared().getPrebidUtils());
        }
        Global.Companion.getShared().getYahooAxidManagerInitializer().initializedYAMForAllModes(this.context, false);
        adFetcher = SMAdFetcher.getInstance();
        // The map comes from the new config and is changed in place below, so callers' configs
        // gain this entry.
        HashMap<String, Integer> queueConfig = adManagerConfig.getAdUnitQueueConfigMap();

        // Make sure the default ad unit always has a queue config
        if (!queueConfig.containsKey(adManagerConfig.getAdUnitString())) {
            // An unlisted default unit gets a queue limit of 1 so the fetcher has a queue for it.
            queueConfig.put(adManagerConfig.getAdUnitString(), 1);
        }
        adFetcher.init(this.context, smAdManagerConfig.getAdUnitString(), queueConfig,
                adManagerConfig.getAdAssetPrefetchLimit());
        // The store and accessibility manager are assigned before fetchAdsIfBelowLimit, so they
        // exist when fetching starts.
        sharedStore = SMAdSharedStore.getInstance(this.context);
        accessibilityManager = SMAccessibilityManager.getInstance(this.context);
        adFetcher.fetchAdsIfBelowLimit();
        // With the listener enabled, logging waits for onLoadComplete or onLoadError, so the
        // remote flags are in place when the features are logged.
        if(!smAdManagerConfig.isConfigListenerEnabled()) {
            logEnabledFeatures();
        }

        MiscUtils.getCookie(this.context);
        Global.Companion.getShared().getAnalytics().processDeferredEvents();
    }

    /**
     * Only the large-card flag is checked. The CSV stays null when nothing is on, which makes the
     * log read "no features enabled".
     */
    public final void logEnabledFeatures() {
        HashMap<String, String> params = new HashMap<>();
        String enabledFeaturesCsv = null;
        ArrayList<String> enabledFeatures = new ArrayList<>();

        if (isLargeCardEnabled()) {
            enabledFeatures.add("largeCard");
        }

        if (enabledFeatures.size() > 0) {
            enabledFeaturesCsv = new String();
            ListIterator iterator = enabledFeatures.listIterator();
            while(iterator.hasNext()) {
                String str = (String) iterator.next() ;
                // Adds a comma after every item except the last; ["largeCard"] gives "largeCard"
                // and two items a and b give "a,b".
                enabledFeaturesCsv += iterator.hasNext() ?  str + "," : str ;
            }
            params.put("pl1", enabledFeaturesCsv);
        }
        Log.i(LOG_TAG, "SM SDK version: 12.20.1, Features enabled: " + ((enabledFeaturesCsv == null || enabledFeaturesCsv.length() <= 0) ? "no features enabled" : enabledFeaturesCsv));
    }

    /**
     * Null runnables are ignored; otherwise backgroundHandler must exist, which needs setup with
     * native ad providers enabled.
     */
    public void postOnBackgroundHandler(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        backgroundHandler.post(runnable);
    }

    /**
     * Replaces the ad manager config
     * @param smAdManagerConfig
     */
    public synchronized void setAdManagerConfig(SMAdManagerConfig smAdManagerConfig) {
        adManagerConfig = smAdManagerConfig;
    }

    /**
     * Does nothing before setup.
     */
    public synchronized void disableAds() {
        if (setupDone) {
            adManagerConfig.disableAds();
        }
    }

    /**
     * Does nothing before setup.
     */
    public synchronized void enableAds() {
        if (setupDone) {
            adManagerConfig.enableAds();
        }
    }

    /**
     * Callback receiving either the list of fetched ads or an error code and message.
     */
    public interface IFetchListener {

        void onAdFetched(List<SMAd> ad);

        void onError(int errorCode, String error);
    }
}
