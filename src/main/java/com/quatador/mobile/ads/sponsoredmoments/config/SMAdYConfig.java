/*
 * Holds the Sponsored Moments remote feature flags and a lazily created shared instance backed by
 * a ConfigManager. getInstance builds the instance once, registers it with the config service,
 * turns on experimentation and starts a forced refresh; later calls return the same object and
 * ignore their arguments. Each is...Enabled getter works in one of two modes chosen by
 * listenerRef: with a listener it returns cached fields, most of them static and shared by every
 * instance, and without one it reads the flag live through readFeatureFlag. logEnabledSettings
 * logs which of six of these flags are on.
 */
package com.quatador.mobile.ads.sponsoredmoments.config;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatador.mobile.ads.sponsoredmoments.admeta.models.RemoteConfigAdBlockList;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.RemoteConfigGAMPrivacyConsentList;
import com.yahoo.android.yconfig.ConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class SMAdYConfig {

    private static final String TAG = "SMAdYConfig";

    /**
     * Created by the first getInstance call and returned by every later one; being public and
     * non-final, other code can also replace or clear it.
     */
    public static SMAdYConfig instance;

    /**
     * Obtained and registered in getInstance; readFeatureFlag reads every live flag value from its
     * app config.
     */
    public ConfigManager configManager;

    private static final String USE_APP_CONFIG_FLAGNAME = "sponsored_moments_use_yconfig";
    public static final boolean DEFAULT_SM_USE_YCONFIG_ENABLED = false;

    private static final String PANORAMA_AD_FLAGNAME = "sponsored_moments_panorama_ad_enabled";
    public static final boolean DEFAULT_SM_PANORAMA_AD_ENABLED = false;

    private static final String PLAYABLE_AD_FLAGNAME = "sponsored_moments_playable_ad_enabled";
    public static final boolean DEFAULT_SM_PLAYABLE_AD_ENABLED = false;

    private static final String FLASH_SALE_FLAGNAME = "sponsored_moments_flash_sale_enabled";
    public static final boolean DEFAULT_SM_FLASH_SALE_ENABLED = false;

    private static final String DYNAMIC_FLAGNAME = "sponsored_moments_dynamic_ad_enabled";
    public static final boolean DEFAULT_SM_DM_AD_ENABLED = false;

    private static final String AR_FLAGNAME = "sponsored_moments_ar_ad_enabled";
    public static final boolean DEFAULT_SM_AR_AD_ENABLED = false;

    private static final String FORMAT_3D_FLAGNAME = "sponsored_moments_3d_ad_enabled";
    public static final boolean DEFAULT_3D_AD_ENABLED = false;

    private static final String LARGE_CARD_FLAGNAME = "large_card_ad_enabled";
    public static final boolean DEFAULT_LARGE_CARD_AD_ENABLED = false;

    private static final String SCROLLABLE_VIDEO_AD_FLAGNAME = "sponsored_moments_scrollable_video_ad_enabled";
    public static final boolean DEFAULT_SCROLLABLE_VIDEO_AD_ENABLED = false;


    private static final String NATIVE_UPGRADE_FLAGNAME = "sponsored_moments_native_upgrade_ad_enabled";
    public static final boolean DEFAULT_SM_NATIVE_UPGRADE_AD_ENABLED = false;

    private static final String MM_WATERFALL_AD_FLAGNAME = "mobile_moments_waterfall_enabled";
    public static final boolean DEFAULT_MM_WATERFALL_ENABLED = false;

    private static final String COLLECTION_AD_FLAGNAME = "collection_ad_enabled";
    public static final boolean DEFAULT_COLLECTION_AD_ENABLED = false;


    private static final String PROMOTIONS_FLAGNAME = "sponsored_moments_promotions_enabled";
    public static final boolean DEFAULT_PROMOTIONS_ENABLED = false;

    /**
     * This class never assigns these two fields, so their getters return whatever other code
     * stored there, or null.
     */
    public RemoteConfigAdBlockList articleAdBlockList;
    public RemoteConfigGAMPrivacyConsentList gamPrivacyConsentList;

    /**
     * Acts as the mode switch for the getters: non-null means cached values are returned, null
     * means each call queries the config service. It is set only in getInstance, and only when a
     * listener is passed.
     */
    public WeakReference<ISMAdYConfigListener> listenerRef;
    /**
     * Instance field set to false in getInstance; isUseAppConfigEnabled returns it only in
     * listener mode.
     */
    public boolean useAppConfig;
    /**
     * Static, so shared by every SMAdYConfig; the getters read these only when listenerRef is
     * non-null, and this class never writes them, so they stay false unless other code sets them.
     */
    public static boolean panoramaAdEnabled;
    public static boolean playableAdEnabled;
    public static boolean flashSaleEnabled;
    public static boolean dmAdEnabled;
    public static boolean threeDFormatEnabled;
    public static boolean largeCardEnabled;
    public static boolean scrollableVideoAdEnabled;
    public static boolean arAdEnabled;
    public static boolean nativeUpgradeEnabled;
    public static boolean promotionsEnabled;

    /**
     * Held only through a weak reference, so the caller must keep its own strong reference to the
     * listener or it can be garbage collected.
     */
    public interface ISMAdYConfigListener {
        void onLoadComplete();
        void onLoadError();
    }

    /**
     * Collects the names of the enabled flags from six getters and logs them at info level. For
     * example, with only panorama and 3D on, it logs
     * 'sponsored_moments_panorama_ad_enabled,sponsored_moments_3d_ad_enabled'. Without a listener,
     * each getter call here queries the config service.
     */
    public static void logEnabledSettings(SMAdYConfig smAdYConfig) {
        Map<String, Map<String, Boolean>> settings = new HashMap<String, Map<String, Boolean>>();

        String enabledSettings = null;
        List<String> settingStringList = new ArrayList<>();

        if (smAdYConfig.isUseAppConfigEnabled()) {
            settingStringList.add(USE_APP_CONFIG_FLAGNAME);
        }

        if (smAdYConfig.isSmPanoramaAdEnabled()) {
            settingStringList.add(PANORAMA_AD_FLAGNAME);
        }

        if (smAdYConfig.isSmPlayableAdEnabled()) {
            settingStringList.add(PLAYABLE_AD_FLAGNAME);
        }

        if (smAdYConfig.isSmFlashSaleEnabled()) {
            settingStringList.add(FLASH_SALE_FLAGNAME);
        }

        if (smAdYConfig.isSmDmAdEnabled()) {
            settingStringList.add(DYNAMIC_FLAGNAME);
        }

        if (smAdYConfig.is3DFormatEnabled()) {
            settingStringList.add(FORMAT_3D_FLAGNAME);
        }

        // A comma is added only when another name follows, so there is no trailing separator; an
        // empty list leaves enabledSettings null and the log shows 'no settings enabled'.
        if (settingStringList.size() > 0) {
            enabledSettings = new String();
            ListIterator<String> settingStringListIterator = settingStringList.listIterator();
            while (settingStringListIterator.hasNext()) {
                enabledSettings = enabledSettings.concat(settingStringListIterator.next() + (settingStringListIterator.hasNext() ? "," : ""));
            }
        }

        Log.i(SMAdYConfig.class.getSimpleName(), String.format("YConfig SM Settings enabled: %s", (enabledSettings != null && enabledSettings.length() > 0) ? enabledSettings : "no settings enabled"));
    }


    /**
     * Get a current instance of the Sponsored Moments YConfig content.
     * @param context The application context.
     * @param listener An optional listener object for async actions, it can be null.
     * @return Returns a current instance of the Sponsored Moments YConfig content.
     */
    @Nullable
    public static SMAdYConfig getInstance(final @NonNull Context context, final ISMAdYConfigListener listener) {

        // Only the first call builds the instance; later calls return it unchanged, even when they
        // pass a different context or listener.
        if (instance == null) {
            SMAdYConfig tempAdYConfig = new SMAdYConfig();

            tempAdYConfig.useAppConfig = DEFAULT_SM_USE_YCONFIG_ENABLED;

            tempAdYConfig.configManager = ConfigManager.getInstance(context);
            // Replaces configManager with the manager returned by registration, so all later reads
            // go through that returned object.
            tempAdYConfig.configManager = tempAdYConfig.configManager.registerSdkIntoYconfig("com.yahoo.android.smsdk", "12.5.2");

            tempAdYConfig.configManager.setExperimentationEnabled(true);

            // Without a listener, listenerRef stays null and every getter reads its flag live.
            if (listener != null) {
                // Hold the listener weakly.
                tempAdYConfig.listenerRef = new WeakReference<>(listener);

                ConfigChangeListener changeListener = new ConfigChangeListener(tempAdYConfig);
                tempAdYConfig.configManager.registerListener(changeListener);
            }
            ConfigRefreshCallback refreshCallback = new ConfigRefreshCallback(tempAdYConfig);
            // The refresh is requested whether or not a listener was given; the callback is bound
            // to the new instance.
            tempAdYConfig.configManager.forceRefresh(refreshCallback);

            final String bundleName = context.getApplicationContext().getPackageName();
            Log.d(TAG, "sm ad config initialized");

            // Assigned only after all the setup steps above, so the null check on later calls
            // returns a fully configured object.
            instance = tempAdYConfig;
        }

        return instance;
    }

    public RemoteConfigAdBlockList getArticleAdBlockObject() {
        return articleAdBlockList;
    }

    public RemoteConfigGAMPrivacyConsentList getGAMPrivacyConsentList() {
        return gamPrivacyConsentList;
    }

    /**
     * Reads a boolean from the app config, with false as the default for a missing flag. Any
     * exception, such as configManager being null, is logged and also yields false, so callers
     * cannot tell a missing flag from a failure.
     */
    public final boolean readFeatureFlag(String flagName) {
        try {
            boolean flagValue = configManager.getAppConfig().getBoolean(flagName, false);
            Log.d(TAG, "yconfig feature value - " + flagName + ": " + flagValue);
            return flagValue;
        } catch (Exception e) {
            Log.e(TAG, "Error reading yconfig feature value - " + flagName + " : " + e);
            return false;
        }
    }

    public boolean isMMWaterfallEnabled() {
        if (listenerRef != null) {
            // Always false when a listener is registered.
            return DEFAULT_MM_WATERFALL_ENABLED;
        } else {
            return readFeatureFlag(MM_WATERFALL_AD_FLAGNAME);
        }
    }

    /**
     * In listener mode, returns the instance field that getInstance set to false; otherwise reads
     * the flag live. The remaining getters follow the same two-way pattern, using the static
     * cached fields.
     */
    public boolean isUseAppConfigEnabled() {
        if (listenerRef != null) {
            return useAppConfig;
        } else {
            return readFeatureFlag(USE_APP_CONFIG_FLAGNAME);
        }
    }

    public boolean isSmPanoramaAdEnabled() {
        if (listenerRef != null) {
            return panoramaAdEnabled;
        } else {
            return readFeatureFlag(PANORAMA_AD_FLAGNAME);
        }
    }

    public boolean isSmPlayableAdEnabled() {
        if (listenerRef != null) {
            return playableAdEnabled;
        } else {
            return readFeatureFlag(PLAYABLE_AD_FLAGNAME);
        }
    }

    public boolean isSmFlashSaleEnabled() {
        if (listenerRef != null) {
            return flashSaleEnabled;
        } else {
            return readFeatureFlag(FLASH_SALE_FLAGNAME);
        }
    }

    public boolean isSmDmAdEnabled() {
        if (listenerRef != null) {
            return dmAdEnabled;
        } else {
            return readFeatureFlag(DYNAMIC_FLAGNAME);
        }
    }

    /**
     * Reads the AR flag the same way as the other getters, but logEnabledSettings does not check
     * it.
     */
    @Deprecated
    public boolean isSmArAdEnabled() {
        if (listenerRef != null) {
            return arAdEnabled;
        } else {
            return readFeatureFlag(AR_FLAGNAME);
        }
    }

    public boolean is3DFormatEnabled() {
        if (listenerRef != null) {
            return threeDFormatEnabled;
        } else {
            return readFeatureFlag(FORMAT_3D_FLAGNAME);
        }
    }

    public boolean isLargeCardEnabled() {
        if (listenerRef != null) {
            return largeCardEnabled;
        } else {
            return readFeatureFlag(LARGE_CARD_FLAGNAME);
        }
    }

    public boolean isScrollableVideoAdEnabled() {
        if (listenerRef != null) {
            return scrollableVideoAdEnabled;
        } else {
            return readFeatureFlag(SCROLLABLE_VIDEO_AD_FLAGNAME);
        }
    }

    /**
     * As in isMMWaterfallEnabled, listener mode returns the false constant rather than a cached
     * field, so only the no-listener path can report true.
     */
    public boolean isCollectionAdEnabled() {
        if (listenerRef != null) {
            return DEFAULT_COLLECTION_AD_ENABLED;
        } else {
            return readFeatureFlag(COLLECTION_AD_FLAGNAME);
        }
    }


    public boolean isNativeUpgradeEnabled() {
        if (listenerRef != null) {
            return nativeUpgradeEnabled;
        } else {
            return readFeatureFlag(NATIVE_UPGRADE_FLAGNAME);
        }
    }

    public boolean isPromotionsEnabled() {
        if (listenerRef != null) {
            return promotionsEnabled;
        } else {
            return readFeatureFlag(PROMOTIONS_FLAGNAME);
        }
    }
}
