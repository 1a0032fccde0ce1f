/*
 * Holds the SDK's remote feature flags and JSON settings, read from a config manager's app config
 * and SDK domain config. loadConfig copies app-level flags into static fields shared by every
 * instance and parses domain-level objects into instance fields. It then notifies the weakly held
 * listener. The is*Enabled getters use that cached state only while a listener reference is set;
 * otherwise they query the app config on each call. The plain domain getters always query live, so
 * configManager must be assigned before any of them or loadConfig runs.
 */
package com.quatador.mobile.ads.sponsoredmoments;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.RemoteConfigAdBlockList;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.RemoteAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.RemoteConfigGAMPrivacyConsentList;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.axid.AxidFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.ConnectIdFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.LiveIntentFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.LiveRampFeatureConfig;
import com.quatador.mobile.ads.sponsoredmoments.promotions.config.PromotionsModule;
import com.yahoo.android.yconfig.Config;
import com.yahoo.android.yconfig.ConfigManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMAdYConfig {

    /**
     * Mutable, non-final default built with an anonymous-subclass initializer.
     * gamPrebidSupportedSizes and getGAMPrebidSupportedSizeList hand out this same instance until
     * a config parse replaces it, so a change made through either reference shows in both.
     */
    public static ArrayList<AdSize> DEFAULT_GAM_PREBID_SUPPORTED_SIZE_LIST =
            new ArrayList<AdSize>() {{
                add(new AdSize(300, 250));
                add(new AdSize(320, 50));
                add(new AdSize(380,100));
                add(new AdSize(160,600));
                add(new AdSize(728,90));
                add(new AdSize(2,2));
            }};

    /**
     * creativeOriginAllowedList points at this same instance until loadConfig finds a non-empty
     * configured list.
     */
    public static final ArrayList<String> DEFAULT_CREATIVE_ORIGIN_ALLOWED_LIST = new ArrayList<>(Arrays.asList("adcontent.example"));

    public static final boolean DEFAULT_SM_NATIVE_UPGRADE_AD_ENABLED = false;
    public static final boolean DEFAULT_LARGE_CARD_AD_ENABLED = false;
    public static final boolean DEFAULT_SCROLLABLE_VIDEO_AD_ENABLED = false;
    public static final boolean DEFAULT_PROMOTIONS_ENABLED = false;
    public static final boolean DEFAULT_SM_FLASH_SALE_ENABLED = false;
    public static final boolean DEFAULT_SM_USE_YCONFIG_ENABLED = false;
    public static final boolean DEFAULT_SM_DISABLE_PREBID_SDK_STATUS_CHECK = true;
    public static final boolean DEFAULT_SM_PANORAMA_AD_ENABLED = false;
    public static final boolean DEFAULT_SM_PLAYABLE_AD_ENABLED = false;
    public static final boolean DEFAULT_SM_DM_AD_ENABLED = false;
    public static final boolean DEFAULT_3D_AD_ENABLED = false;
    public static final boolean DEFAULT_COLLECTION_AD_ENABLED = false;

    /**
     * The cached flags below are static, so every SMAdYConfig instance reads and overwrites the
     * same values. They keep their defaults until loadConfig runs.
     */
    public static boolean smFlashSaleEnabled = DEFAULT_SM_FLASH_SALE_ENABLED;
    public static boolean largeCardEnabled = DEFAULT_LARGE_CARD_AD_ENABLED;

    public static boolean nativeUpgradeEnabled = DEFAULT_SM_NATIVE_UPGRADE_AD_ENABLED;
    public static boolean scrollableVideoAdEnabled= DEFAULT_SCROLLABLE_VIDEO_AD_ENABLED;
    public static boolean promotionsEnabled= DEFAULT_LARGE_CARD_AD_ENABLED;
    public static boolean panoramaAdEnabled = DEFAULT_SM_PANORAMA_AD_ENABLED;
    public static boolean playableAdEnabled = DEFAULT_SM_PLAYABLE_AD_ENABLED;
    public static boolean dmAdEnabled = DEFAULT_SM_DM_AD_ENABLED;
    public static boolean threeDFormatEnabled = DEFAULT_3D_AD_ENABLED;
    public static boolean collectionAdEnabled = DEFAULT_COLLECTION_AD_ENABLED;
    /**
     * Starts as the build's debug flag, which is false in this release build. loadConfig later
     * replaces it with the config value, whose default is true.
     */
    public static boolean gamWebviewCmpEnabled = BuildConfig.DEBUG;
    public static final boolean DEFAULT_GAM_WEBVIEW_CMP_ENABLED = true;

    public static final boolean DEFAULT_MM_WATERFALL_ENABLED = false;
    public static ArrayList<AdSize> gamPrebidSupportedSizes = DEFAULT_GAM_PREBID_SUPPORTED_SIZE_LIST;

    public static ArrayList<String> creativeOriginAllowedList = DEFAULT_CREATIVE_ORIGIN_ALLOWED_LIST;

    /**
     * Set by the host. A non-null reference switches the is*Enabled getters to cached values, even
     * after its referent has been collected.
     */
    public WeakReference<ISMAdYConfigListener> listener;
    /**
     * Keyed by ad unit id. loadConfig adds or replaces entries but never removes any, so an id
     * dropped from config keeps its last parsed value.
     */
    public final HashMap<String, RemoteAdUnitConfig> remoteAdUnitConfigs =
            new HashMap<>();
    public RemoteConfigAdBlockList articleAdBlockList;

    public AxidFeatureConfig axidFeatureConfig;

    public RemoteConfigGAMPrivacyConsentList gamPrivacyConsentList;
    public LiveIntentFeatureConfig liveIntentFeatureConfig;
    public LiveRampFeatureConfig liveRampFeatureConfig;
    public ConnectIdFeatureConfig connectIdFeatureConfig;
    /**
     * An instance field, unlike the static flags around it; loadConfig fills it from the app
     * config.
     */
    public boolean useAppConfig = false;

    static final String TAG = "SMAdYConfig";
    /**
     * Must be assigned before loadConfig or any getter. The domain getters below read through it
     * and its domain config with no fallback.
     */
    public ConfigManager configManager;

    public static final int DEFAULT_DEBUG_INFO_MARKUP_MAX_LENGTH = 10000;
    public static final boolean DEFAULT_ENABLE_SHARED_ID = false;
    public static final boolean DEFAULT_ENABLE_SECURE_SIGNALS = true;
    public static final boolean DEFAULT_ENABLE_AD_LATENCY_METRICS = false;
    public static final boolean DEFAULT_ENABLE_YAM_INITIALIZER = false;
    public static final double DEFAULT_SHARED_ID_BUCKET_SIZE = 0.02;

    public static final String DEFAULT_OTEL_LOGGING_ENDPOINT = "https://otel-logs.example/otel/v1/logs";

    /**
     * Chooses which domain config holds the SDK settings: the debug domain when SMAdManager's
     * debug-config switch is on, otherwise the release domain.
     */
    public static String getSdkPackageName() {
        if (SMAdManager.getInstance().getEnableDebugConfig()) {
            return "com.yahoo.android.smsdk-debug";
        } else {
            return "com.yahoo.android.smsdk";
        }
    }

    /**
     * Reads gam_prebid_supported_size_list as a JSON array of [width, height] pairs and turns each
     * pair into an AdSize. For example, [[300,250],[728,90]] yields 300x250 and 728x90, and values
     * past the second in a pair are ignored. If the array comes back null, String.valueOf gives
     * "null", Gson returns null, and the loop throws. That failure, like a pair shorter than two,
     * returns defaultValue whole, never a partial list.
     */
    public static ArrayList parseGamPrebidSizeList(Config config, ArrayList defaultValue) {
        try {
            JSONArray value = config.getLatestJSONArray("gam_prebid_supported_size_list");
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type that erasure would drop, so
            // Gson builds Integer lists instead of its default doubles.
            Type GamPrebidSizeType = (new GamPrebidSizeListType()).getType();
            List<List<Integer>> gamPrebidSizeList = gson.fromJson(String.valueOf(value), GamPrebidSizeType);
            final ArrayList<AdSize> gamPrebidSizeListArrayList = new ArrayList<>();
            for (List<Integer> item:gamPrebidSizeList ) {
                // Unboxing a null element throws, which also sends the method to the default.
                int width = item.get(0);
                int height = item.get(1);
                AdSize adSize = new AdSize(width, height);
                gamPrebidSizeListArrayList.add(adSize);
            }
            return gamPrebidSizeListArrayList;
        } catch (Exception e) {
            Log.e(TAG, "Error reading yconfig feature value - gam_prebid_supported_size_list : ", e);
            return defaultValue;
        }
    }

    /**
     * onLoadComplete is fired by loadConfig; onLoadError is fired by the setup and force-fetch
     * listeners.
     */
    public interface ISMAdYConfigListener {
        void onLoadComplete();

        void onLoadError();
    }

    public SMAdYConfig() {
        super();
    }

    /**
     * Reads one flag from the app config live on each call. Any exception, such as configManager
     * not yet set, is logged and yields defaultValue.
     */
    public final boolean getFeatureBoolean(String feature, boolean defaultValue) {
        try {
            boolean value = configManager.getAppConfig().getLatestBoolean(feature, defaultValue);
            Log.d(TAG, "yconfig feature value - " + feature + ": " + value);
            return value;
        } catch (Exception e) {
            Log.e(TAG, "Error reading yconfig feature value - " + feature + " : " + e);
            return defaultValue;
        }
    }

    /**
     * All steps run inside one try, so the first exception stops the remaining steps while values
     * already assigned stay. A failure after the listener notification further down is therefore
     * only logged.
     */
    public final void loadConfig(Context context) {
        try {
            // App-level flags come first; each one takes its default when the key is absent.
            smFlashSaleEnabled =
                    configManager.getAppConfig().getLatestBoolean("sponsored_moments_flash_sale_enabled",
                            DEFAULT_SM_FLASH_SALE_ENABLED);
            largeCardEnabled = configManager.getAppConfig().getLatestBoolean("large_card_ad_enabled",
                    DEFAULT_LARGE_CARD_AD_ENABLED);

            nativeUpgradeEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_native_upgrade_ad_enabled",
                    DEFAULT_SM_NATIVE_UPGRADE_AD_ENABLED);

            scrollableVideoAdEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_scrollable_video_ad_enabled",
                    DEFAULT_SCROLLABLE_VIDEO_AD_ENABLED);

            promotionsEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_promotions_enabled",
                    DEFAULT_PROMOTIONS_ENABLED);

            useAppConfig = configManager.getAppConfig().getLatestBoolean("sponsored_moments_use_yconfig",
                    DEFAULT_SM_USE_YCONFIG_ENABLED);

            panoramaAdEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_panorama_ad_enabled",
                    DEFAULT_SM_PANORAMA_AD_ENABLED);

            playableAdEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_playable_ad_enabled",
                    DEFAULT_SM_PLAYABLE_AD_ENABLED);

            dmAdEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_dynamic_ad_enabled",
                    DEFAULT_SM_DM_AD_ENABLED);

            threeDFormatEnabled = configManager.getAppConfig().getLatestBoolean("sponsored_moments_3d_ad_enabled",
                    DEFAULT_3D_AD_ENABLED);

            collectionAdEnabled = configManager.getAppConfig().getLatestBoolean("collection_ad_enabled",
                    DEFAULT_COLLECTION_AD_ENABLED);

            gamWebviewCmpEnabled = configManager.getAppConfig().getLatestBoolean("enable_sponsored_moments_gam_webview_cmp",
                    DEFAULT_GAM_WEBVIEW_CMP_ENABLED);

            // Runs after the flags are set, so it logs fresh values. Its isUseAppConfigEnabled
            // call reads the cache only when a listener is set; otherwise it reads the app config
            // live.
            logEnabledSettings();

            //enable yam initializer on domain config
            Config x = configManager.getDomainConfig(getSdkPackageName());
            // The domain config x may be null. Each block below checks it separately, so a missing
            // domain skips only the domain-level steps and leaves earlier values in place.
            if (x != null) {
                // The YAM initializer switch gets the context and the domain flag, which defaults
                // to off.
                Global.Companion.getShared().getYahooAxidManagerInitializer()
                        .setYamInitializerEnabled(context,
                            x.getLatestBoolean("enable_yam_initializer", DEFAULT_ENABLE_YAM_INITIALIZER));
            } else {
                Log.i(TAG, "Unable to update enabling YAM initializer due to missing yconfig");
            }

            JSONObject jsonObject;
            // The block list is parsed only when its enable flag is true. A false flag or a null
            // object leaves any list from an earlier load untouched.
            if ( x != null && x.getLatestBoolean("enable_article_content_ad_block")) {
                jsonObject = x.getLatestJSONObject("sponsored_moments_article_content_ad_block");
                Gson gson = new Gson();
                if (jsonObject != null) {
                    articleAdBlockList = gson.fromJson(jsonObject.toString(), RemoteConfigAdBlockList.class);
                }
            } else {
                Log.i(TAG, "Ad blocking disabled or yconfig missing value");
            }

            // Replaces the consent list only when the object is present; otherwise the previous
            // value stays.
            if (x != null && x.getLatestJSONObject("sponsored_moments_gam_privacy_consent_list") != null) {
                jsonObject = x.getLatestJSONObject("sponsored_moments_gam_privacy_consent_list");
                gamPrivacyConsentList = new Gson().fromJson(jsonObject.toString(), RemoteConfigGAMPrivacyConsentList.class);
            } else {
                Log.i(TAG, "missing GAM privacy consent list on yconfig");
            }

            if (x != null) {
                // The parser falls back to the default list on bad input, so this never assigns
                // null.
                gamPrebidSupportedSizes = parseGamPrebidSizeList(x, DEFAULT_GAM_PREBID_SUPPORTED_SIZE_LIST);
            } else {
                Log.i(TAG, "Unable to check GAM SDK E2E flag due to missing yconfig");
            }

            if (x != null) {
                // Starts from the default and swaps in the configured list only when it parses to
                // a non-null, non-empty list; for example, [] or a null array keeps the default. A
                // parse error is caught locally here, so unlike other parse failures it does not
                // stop the rest of loadConfig.
                ArrayList defaultValue = DEFAULT_CREATIVE_ORIGIN_ALLOWED_LIST;
                try {
                    JSONArray value = x.getLatestJSONArray("creative_origin_allow_list");
                    Gson gson = new Gson();
                    Type OriginListType = (new CreativeOriginListType()).getType();
                    ArrayList<String> originList = gson.fromJson(String.valueOf(value), OriginListType);
                    if (originList != null && !originList.isEmpty()) {
                        defaultValue = originList;
                    } //if config value is null or empty then fallback to default value
                } catch (Exception e) {
                    Log.e(TAG, "Error reading yconfig array value - creative_origin_allow_list : ", e);
                }
                creativeOriginAllowedList = defaultValue;
            } else {
                Log.i(TAG, "Unable to check Creative origin allowed list due to missing yconfig");
            }

            JSONObject promotionsObject;
            // Promotions JSON is read only when the promotions flag just loaded above is on.
            if ( x != null && promotionsEnabled) {
                promotionsObject = x.getLatestJSONObject("sponsored_moments_promotions");
                Gson gsonPromotions = new Gson();
                if (promotionsObject != null) {
                    PromotionsModule promotionsModule = gsonPromotions.fromJson(promotionsObject.toString(), PromotionsModule.class);
                }
            } else {
                Log.i(TAG, "promotions disabled or yconfig missing value");
            }

            // Success is signalled here, before the ad unit and identity configs below are read,
            // so a listener reading them at this point sees values from a previous load, or null.
            // A cleared referent is skipped without a call.
            if (listener != null) {
                ISMAdYConfigListener cl = listener.get();
                if (cl != null) {
                    cl.onLoadComplete();
                }
            } else {
                Log.i(TAG, "SM Ad config Listener not configured");
            }

            if (x != null) {
                // Each array element is an object whose first key is the ad unit id and whose
                // value holds its settings; for example, {"unitA": {...}} is stored under "unitA".
                // Further keys in an element are ignored. An element with no keys makes next()
                // throw, ending loadConfig here. A null array skips the loop.
                JSONArray adUnits = x.getLatestJSONArray("ad_unit_config");
                Gson gsonConfigs = new Gson();
                JSONObject adUnitConfigJson;
                for (int i = 0; adUnits != null && i < adUnits.length(); i++) {
                    adUnitConfigJson = adUnits.getJSONObject(i);
                    String adUnitId = adUnitConfigJson.keys().next();
                    RemoteAdUnitConfig remoteAdUnitConfig = gsonConfigs.fromJson(adUnitConfigJson.get(adUnitId).toString(), RemoteAdUnitConfig.class);
                    remoteAdUnitConfigs.put(adUnitId, remoteAdUnitConfig);
                }
            } else {
                Log.i(TAG, "Unable to get ad unit configs due to missing yconfig");
            }

            // Each identity-provider block replaces its field only when its object is present;
            // otherwise the previous value stays.
            if (x != null && x.getLatestJSONObject("live_intent_feature_config") != null) {
                jsonObject = x.getLatestJSONObject("live_intent_feature_config");
                liveIntentFeatureConfig = new Gson().fromJson(jsonObject.toString(), LiveIntentFeatureConfig.class);
            } else {
                Log.i(TAG, "Missing or unable to get LiveIntent feature configs on yconfig");
            }

            if (x != null && x.getLatestJSONObject("live_ramp_feature_config") != null) {
                jsonObject = x.getLatestJSONObject("live_ramp_feature_config");
                liveRampFeatureConfig = new Gson().fromJson(jsonObject.toString(), LiveRampFeatureConfig.class);
            } else {
                Log.i(TAG, "Missing or unable to get LiveRamp feature configs on yconfig");
            }

            if (x != null && x.getLatestJSONObject("connect_id_feature_config") != null) {
                jsonObject = x.getLatestJSONObject("connect_id_feature_config");
                connectIdFeatureConfig = new Gson().fromJson(jsonObject.toString(), ConnectIdFeatureConfig.class);
            } else {
                Log.i(TAG, "Missing or unable to get Connect ID feature configs on yconfig");
            }

            if (x != null && x.getLatestJSONObject("axid_feature_config") != null) {
                jsonObject = x.getLatestJSONObject("axid_feature_config");
                axidFeatureConfig = new Gson().fromJson(jsonObject.toString(), AxidFeatureConfig.class);
            } else {
                Log.i(TAG, "Missing or unable to get Axid feature configs on yconfig");
            }

            // Hands all four configs, any of which may still be null, to the Axid proxy in one
            // call. This runs even when x is null.
            Global.Companion.getShared().getAxidProxy().initializeYahooFeatureConfig(Global.Companion.getShared().getGamUtils().createYAxidFeatureConfigProvider(
                    axidFeatureConfig, liveIntentFeatureConfig, liveRampFeatureConfig, connectIdFeatureConfig));
        } catch (Exception e) {
            // Gson failures are logged as invalid JSON; any other exception, including org.json
            // access errors, is logged as a general failure.
            if (e instanceof JsonSyntaxException || e instanceof JsonParseException) {
                Log.e(TAG, "Ad Meta Json object invalid " + e.getMessage());
            } else {
                Log.e(TAG, "Failed to get YSMAdConfig values " + e.getMessage());
            }
        }
    }

    /**
     * Builds a comma-separated list of the two tracked settings that are on and logs it, or logs
     * "no settings enabled" when neither is. For example, both on gives
     * "sponsored_moments_use_yconfig,sponsored_moments_flash_sale_enabled".
     */
    public final void logEnabledSettings() {
        HashMap<String, String> dimensions = new HashMap<>();
        List<String> enabledSettings = new ArrayList<>();
        if (isUseAppConfigEnabled()) {
            enabledSettings.add("sponsored_moments_use_yconfig");
        }
        if (isSmFlashSaleEnabled()) {
            enabledSettings.add("sponsored_moments_flash_sale_enabled");
        }

        String payLoadString = null;
        if (enabledSettings.size() > 0) {
            payLoadString = new String();
            ListIterator<String> valueListIterator = enabledSettings.listIterator();
            while (valueListIterator.hasNext()) {
                String setting = valueListIterator.next();
                // A comma is appended only after an entry that has a successor, so the result has
                // no trailing comma.
                payLoadString = payLoadString.concat(valueListIterator.hasNext() ? setting.concat(",") : setting);

            }
        }

        Log.i(TAG, "YConfig SM Settings enabled: " + ((payLoadString != null && payLoadString.length() > 0) ? payLoadString : "no settings enabled"));
        return;
    }

    /**
     * All the is*Enabled getters follow this pattern. With a listener reference set, they return
     * the value cached by the last loadConfig; without one, they read the app config live through
     * getFeatureBoolean.
     */
    public boolean isPromotionsEnabled() {
        if (listener != null) {
            return promotionsEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_promotions_enabled", DEFAULT_PROMOTIONS_ENABLED);
        }
    }

    public boolean isScrollableVideoAdEnabled() {
        if (listener != null) {
            return scrollableVideoAdEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_scrollable_video_ad_enabled", DEFAULT_SCROLLABLE_VIDEO_AD_ENABLED);
        }
    }

    /**
     * Once a listener is set this always returns false; only the no-listener path reads
     * mobile_moments_waterfall_enabled.
     */
    public boolean isMMWaterfallEnabled() {
        if (listener != null) {
            return false;
        } else {
            return getFeatureBoolean("mobile_moments_waterfall_enabled", DEFAULT_MM_WATERFALL_ENABLED);
        }
    }

    public boolean isNativeUpgradeEnabled() {
        if (listener != null) {
            return nativeUpgradeEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_native_upgrade_ad_enabled", DEFAULT_SM_NATIVE_UPGRADE_AD_ENABLED);
        }
    }

    public boolean isLargeCardEnabled() {
        if (listener != null) {
            return largeCardEnabled;
        } else {
            return getFeatureBoolean("large_card_ad_enabled", DEFAULT_LARGE_CARD_AD_ENABLED);
        }
    }

    /**
     * The domain getters read the SDK domain config live on each call rather than using values
     * cached by loadConfig.
     */
    public boolean getEnableSecureSignals() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("enable_secure_signals", DEFAULT_ENABLE_SECURE_SIGNALS);
    }

    public boolean getEnableSharedId() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("enable_shared_id", DEFAULT_ENABLE_SHARED_ID);
    }

    public double getSharedIdBucketSize() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestDouble("sharedid_control_bucket", DEFAULT_SHARED_ID_BUCKET_SIZE);
    }

    /**
     * Returns an empty string when the key is unset.
     */
    public String getHumanScriptId() {
        String humanScriptId = configManager.getDomainConfig(getSdkPackageName()).getLatestString("human_script_id", "");
        Log.d(TAG, "getHumanScriptId value " + humanScriptId);
        return humanScriptId;
    }

    public boolean getEnableDebugInfoOverlay() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("enable_debug_info_overlay", false);
    }

    public boolean getEnableAdLatencyMetrics() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("enable_ad_latency_metrics", DEFAULT_ENABLE_AD_LATENCY_METRICS);
    }

    public int getDebugInfoMarkupMaxLength() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestInt(
                "debug_info_markup_max_length", DEFAULT_DEBUG_INFO_MARKUP_MAX_LENGTH);
    }

    private static final boolean DEFAULT_OTEL_LOGGING_ENABLED = false;

    public boolean getOTelLoggingEnabled() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("otel_logging_enabled", DEFAULT_OTEL_LOGGING_ENABLED);
    }

    private static final double DEFAULT_OTEL_LOGGING_SAMPLE_RATE = 0.10;

    public double getOTelLoggingSampleRate() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestDouble("otel_logging_sample_rate", DEFAULT_OTEL_LOGGING_SAMPLE_RATE);
    }

    private static final boolean DEFAULT_OTEL_LOG_TO_BODY = true;

    public boolean getOTelLogToBody() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("otel_log_to_body", DEFAULT_OTEL_LOG_TO_BODY);
    }

    private static final boolean DEFAULT_OTEL_LOG_TO_ATTRIBUTES = true;

    public boolean getOTelLogToAttributes() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("otel_log_to_attributes", DEFAULT_OTEL_LOG_TO_ATTRIBUTES);
    }

    public String getOTelLoggingEndpoint() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestString("otel_logging_endpoint", DEFAULT_OTEL_LOGGING_ENDPOINT);
    }

    public boolean getPrebidSdkDisableStatusCheck() {
        return configManager.getDomainConfig(getSdkPackageName()).getLatestBoolean("prebid_sdk_disable_status_check", DEFAULT_SM_DISABLE_PREBID_SDK_STATUS_CHECK);
    }

    /**
     * Null until a load parses an enabled block list; after that it keeps the last parsed value.
     */
    public RemoteConfigAdBlockList getArticleAdBlockObject() {
        return articleAdBlockList;
    }

    public RemoteConfigGAMPrivacyConsentList getGAMPrivacyConsentList() {
        return gamPrivacyConsentList;
    }

    /**
     * Without a listener this returns the default list, even if a load has already parsed
     * configured sizes.
     */
    public ArrayList<AdSize> getGAMPrebidSupportedSizeList() {
        if (listener != null)
        {
            return gamPrebidSupportedSizes;
        } else {
            return DEFAULT_GAM_PREBID_SUPPORTED_SIZE_LIST;
        }
    }

    /**
     * Without a listener this returns the default list, even after loadConfig has stored a
     * configured one.
     */
    public ArrayList<String> getCreativeOriginAllowedList() {
        if (listener != null)
        {
            return creativeOriginAllowedList;
        } else {
            return DEFAULT_CREATIVE_ORIGIN_ALLOWED_LIST;
        }
    }

    /**
     * Returns the live map, so callers see entries as loadConfig adds them and can change them.
     */
    public HashMap<String, RemoteAdUnitConfig> getRemoteAdUnitConfigMap() {
        return remoteAdUnitConfigs;
    }

    public boolean isSmFlashSaleEnabled() {
        if (listener != null) {
            return smFlashSaleEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_flash_sale_enabled", DEFAULT_SM_FLASH_SALE_ENABLED);
        }
    }

    public boolean isGamWebviewCmpEnabled() {
        if (listener != null) {
            return gamWebviewCmpEnabled;
        } else {
            return getFeatureBoolean("enable_sponsored_moments_gam_webview_cmp", DEFAULT_GAM_WEBVIEW_CMP_ENABLED);
        }
    }

    public boolean isSmPanoramaAdEnabled() {
        if (listener != null) {
            return panoramaAdEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_panorama_ad_enabled", DEFAULT_SM_PANORAMA_AD_ENABLED);
        }
    }

    public boolean isSmPlayableAdEnabled() {
        if (listener != null) {
            return playableAdEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_playable_ad_enabled", DEFAULT_SM_PLAYABLE_AD_ENABLED);
        }
    }

    public boolean isSmDmAdEnabled() {
        if (listener != null) {
            return dmAdEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_dynamic_ad_enabled", DEFAULT_SM_DM_AD_ENABLED);
        }
    }

    public boolean is3DFormatEnabled() {
        if (listener != null) {
            return threeDFormatEnabled;
        } else {
            return getFeatureBoolean("sponsored_moments_3d_ad_enabled", DEFAULT_3D_AD_ENABLED);
        }
    }

    public boolean isCollectionAdEnabled() {
        if (listener != null) {
            return collectionAdEnabled;
        } else {
            return getFeatureBoolean("collection_ad_enabled", DEFAULT_COLLECTION_AD_ENABLED);
        }
    }

    public boolean isUseAppConfigEnabled() {
        if (listener != null) {
            return useAppConfig;
        } else {
            return getFeatureBoolean("sponsored_moments_use_yconfig", DEFAULT_SM_USE_YCONFIG_ENABLED);
        }
    }

    /**
     * Null until a load finds live_intent_feature_config.
     */
    public LiveIntentFeatureConfig getLiveIntentFeatureConfig() {
        return liveIntentFeatureConfig;
    }

    public LiveRampFeatureConfig getLiveRampFeatureConfig() {
        return liveRampFeatureConfig;
    }

    public ConnectIdFeatureConfig getConnectIdFeatureConfig() {
        return connectIdFeatureConfig;
    }

    /**
     * Null until a load finds axid_feature_config; a later load without it keeps the earlier
     * value.
     */
    public AxidFeatureConfig getAxidFeatureConfig() {
        return axidFeatureConfig;
    }
}
