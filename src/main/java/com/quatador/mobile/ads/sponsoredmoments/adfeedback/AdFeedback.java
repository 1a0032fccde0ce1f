/*
 * Holds the data one ad needs for user feedback and makes the two network calls behind it. Each
 * constructor stores the ad object, the URLs and ids, reads a cookie once and fills the locale
 * lookup tables. sendConfigRequest fills the locale and device macros of the config URL, fetches
 * it asynchronously and parses the body into feedbackConfig; the negative-option getters read that
 * field and return empty results while it is null. preapareFeedbackBeaconUrl fills the device and
 * publisher macros of the beacon URL, and fireFeedbackBeacon sends a given beacon URL. The outcome
 * of each request reaches the registered IFeedbackRequestListener.
 */
package com.quatador.mobile.ads.sponsoredmoments.adfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.flurry.android.internal.YahooNativeAdUnit;
import com.quatador.mobile.ads.sponsoredmoments.adfeedback.models.AdFeedbackOptions;
import com.quatador.mobile.ads.sponsoredmoments.adfeedback.models.NegOption;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TrackingUtil;
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils;
import com.quatador.mobile.analytics.Config;
import com.yahoo.mobile.client.share.yokhttp.YOkHttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdFeedback {
    private static final String TAG = "AdFeedback";
    /**
     * device value for feedback classifiers request
     */
    public final int FEEDBACK_DEVICE_VALUE = 3;
    /**
     * Header names: the cookie header goes only on beacon requests, the user agent on both kinds
     * of request.
     */
    public static final String COOKIE = "Cookie";
    public static final String USER_AGENT = "User-Agent";
    // intent values for user feedback
    public final Integer USER_FB_INTENT_TAP = 200;
    public final Integer USER_FB_INTENT_SWIPE = 201;
    public final Integer SUBO_POSITIVE = 100;
    public final Integer SUBO_NEGATIVE = 10;
    /**
     * Set only by the constructors that take an SMNativeAd, otherwise null.
     */
    public SMNativeAd smNativeAd;

    /**
     * Reported through onFeedbackRequestStatus: CONFIG_DONE after a config body parses,
     * BEACON_DONE after any beacon response.
     */
    public enum FeedbackStatus {
        FEEDBACK_STATUS_CONFIG_DONE,
        FEEDBACK_STATUS_BEACON_DONE,
        FEEDBACK_STATUS_COMPLETE
    }

    /**
     * REQUEST_FAILURE covers both a config call that got no response and a config body that could
     * not be read or parsed; BEACON_FAILURE covers only a beacon call that got no response.
     */
    public enum FeedbackError {
        FEEDBACK_STATUS_REQUEST_FAILURE,
        FEEDBACK_STATUS_BEACON_FAILURE
    }

    public enum FeedbackIntent {
        FEEDBACK_INTENT_SWIPE,
        FEEDBACK_INTENT_TAP,
        FEEDBACK_INTENT_UNKNOWN
    }

    public enum FeedbackType {
        FEEDBACK_TYPE_POSITIVE,
        FEEDBACK_TYPE_NEGATIVE,
        FEEDBACK_TYPE_NEGATIVE_GIVE_FEEDBACK,
        FEEDBACK_TYPE_NEGATIVE_FB_OPTIONS,
        FEEDBACK_TYPE_NEGATIVE_FB_CUSTOM,
        FEEDBACK_TYPE_UNKNOWN
    }

    /**
     * These methods are called from OkHttp enqueue callbacks, so they run on a background
     * dispatcher thread, not the Android main thread; a listener that touches views must switch
     * threads itself.
     */
    public interface IFeedbackRequestListener {
        void onFeedbackRequestStatus(FeedbackStatus status);
        void onFeedbackRequestError(FeedbackError error);
    }

    /**
     * Optional: every callback site checks it for null, so with no listener the outcomes are only
     * logged.
     */
    public IFeedbackRequestListener feedbackListener;

    public void setFeedbackListener(IFeedbackRequestListener listener) {
        this.feedbackListener = listener;
    }

    public final String FEEDBACK_EVENT_TYPE_SUBMIT = "fdb_submit";
    public final String FEEDBACK_EVENT_TYPE_CTA = "fdb_cta";

    /**
     * Forwards straight to TrackingUtil; sendConfigRequest uses it to log a failed config call
     * with the ad_id and adUnitString params.
     */
    public void logSMAdFeedbackEvent(
            final TrackingUtil.SMAdEvents smAdEvent, final Config.EventTrigger eventTrigger, Map<String, Object> params) {

        TrackingUtil.logSponsorsMomentAdEvent(smAdEvent, eventTrigger, params);
    }
    /**
     * Reset to null at the start of each config response, so a body that fails to parse leaves it
     * null, while a call with no response at all leaves the earlier value in place.
     */
    public AdFeedbackOptions feedbackConfig;
    public final String feedbackUrl;
    public final String feedbackBeaconUrl;
    /**
     * This field and advertiserId are set only by the seven-argument constructors and stay null
     * otherwise.
     */
    public String adChoicesUrl;
    public final String creativeId;
    public final String adUnit;
    /**
     * Read once per instance through MiscUtils.getCookie(null) and reused for every beacon this
     * instance sends.
     */
    public final String cookie;

    public String advertiserId;

    public final String[] ISO_LANGUAGE_WITH_SUBTAGS = {"zh", "sr"};

    // to fix the invalid language codes in android
    public Map<String, String> isoLanguageCodeMap = new HashMap<>();
    /**
     * Script subtag by country code, filled by populateCountrySubTagsMap; for example HK gives
     * Hant.
     */
    public Map<String, String> countrySubTagsCodeMap = new HashMap<>();
    /**
     * Rewrites a zh tag without a script into one with a script, for example zh-TW becomes
     * zh-Hant-TW; sendConfigRequest applies it to the device locale's tag before the tag goes into
     * the config URL.
     */
    public Map<String, String> localeTagMap = new HashMap<>();
    /**
     * Set only by the constructors that take this ad unit type; null when an SMNativeAd was given.
     */
    public YahooNativeAdUnit yahooNativeAdUnit;

    /**
     * All four constructors repeat the same cookie read and table setup, so a change to that setup
     * has to be made in each of them.
     */
    public AdFeedback(final YahooNativeAdUnit yahooNativeAdUnit, final String feedbackUrl, final String feedbackBeaconUrl, final String creativeId, final String adUnit) {
        this.yahooNativeAdUnit = yahooNativeAdUnit;
        this.feedbackUrl = feedbackUrl;
        this.feedbackBeaconUrl = feedbackBeaconUrl;
        this.creativeId = creativeId;
        this.adUnit = adUnit;
        cookie = MiscUtils.getCookie(null);
        isoLanguageCodeMap.put("in", "id");
        populateCountrySubTagsMap();
        populateLocaleTagMap();
    }

    public AdFeedback(final YahooNativeAdUnit yahooNativeAdUnit, final String feedbackUrl, final String feedbackBeaconUrl, final String adChoicesUrl,
                      final String creativeId, final String adUnit, final String advertiserId) {
        this.yahooNativeAdUnit = yahooNativeAdUnit;
        this.feedbackUrl = feedbackUrl;
        this.feedbackBeaconUrl = feedbackBeaconUrl;
        this.adChoicesUrl = adChoicesUrl;
        this.advertiserId = advertiserId;
        this.creativeId = creativeId;
        this.adUnit = adUnit;
        cookie = MiscUtils.getCookie(null);
        isoLanguageCodeMap.put("in", "id");
        populateCountrySubTagsMap();
        populateLocaleTagMap();
    }
    public AdFeedback(final SMNativeAd smNativeAd, final String feedbackUrl, final String feedbackBeaconUrl, final String creativeId, final String adUnit) {
        this.smNativeAd = smNativeAd;
        this.feedbackUrl = feedbackUrl;
        this.feedbackBeaconUrl = feedbackBeaconUrl;
        this.creativeId = creativeId;
        this.adUnit = adUnit;
        cookie = MiscUtils.getCookie(null);
        isoLanguageCodeMap.put("in", "id");
        populateCountrySubTagsMap();
        populateLocaleTagMap();
    }

    public AdFeedback(final SMNativeAd smNativeAd, final String feedbackUrl, final String feedbackBeaconUrl, final String adChoicesUrl,
                      final String creativeId, final String adUnit, final String advertiserId) {
        this.smNativeAd = smNativeAd;
        this.feedbackUrl = feedbackUrl;
        this.feedbackBeaconUrl = feedbackBeaconUrl;
        this.adChoicesUrl = adChoicesUrl;
        this.advertiserId = advertiserId;
        this.creativeId = creativeId;
        this.adUnit = adUnit;
        cookie = MiscUtils.getCookie(null);
        isoLanguageCodeMap.put("in", "id");
        populateCountrySubTagsMap();
        populateLocaleTagMap();
    }

    /**
     * Declared final, so the constructors' call to it cannot reach a subclass override on a
     * half-built object.
     */
    public final void populateCountrySubTagsMap() {
        countrySubTagsCodeMap.put("HK", "Hant");
        countrySubTagsCodeMap.put("TW", "Hant");
        countrySubTagsCodeMap.put("CN", "Hans");
    }
    public final void populateLocaleTagMap() {
        localeTagMap.put("zh-HK", "zh-Hant-HK");
        localeTagMap.put("zh-TW", "zh-Hant-TW");
        localeTagMap.put("zh-CN", "zh-Hans-CN");
    }
    /**
     * Returns the URL unchanged when it is null or empty. Otherwise the literal
     * &dtid=$(DEVICE_TYPE) is replaced by &dtid=3, or &dtid=3 is appended when it is absent. Then
     * &pdmn=$(PUB_DOMAIN) is filled or appended the same way with the app's package name. Example:
     * ...?a=1 with package com.example.app becomes ...?a=1&dtid=3&pdmn=com.example.app.
     */
    public String preapareFeedbackBeaconUrl(Context context) {
        String url = getFeedbackBeaconUrl();
        if (!TextUtils.isEmpty(url)) {
            if (AdFeedbackUtils.checkForDeviceTypeMacro(url)) {
                url = AdFeedbackUtils.replaceDeviceTypeMacro(url, FEEDBACK_DEVICE_VALUE);
            } else {
                url = AdFeedbackUtils.appendDeviceTypeValue(url, FEEDBACK_DEVICE_VALUE);
            }
            if (AdFeedbackUtils.checkForPubDomainMacro(url)) {
                url = AdFeedbackUtils.replacePubDomainMacro(url, context.getApplicationInfo().packageName);
            } else {
                url = AdFeedbackUtils.appendPubDomainValue(url, context.getApplicationInfo().packageName);
            }
        }
        return url;
    }

    /**
     * Fixed English labels, built anew on each call and independent of feedbackConfig; the fetched
     * options come from the two getters below.
     */
    public List<String> getAdFeedbackConfig() {
        List<String> adFeedbackOptions = new ArrayList<>();
        adFeedbackOptions.add("Misleading or a scam");
        adFeedbackOptions.add("Offensive");
        adFeedbackOptions.add("Low quality");
        adFeedbackOptions.add("Irrelevant");
        adFeedbackOptions.add("Disrupts content");
        adFeedbackOptions.add("Something Else");
        return adFeedbackOptions;
    }

    public AdFeedbackOptions getFeedbackConfig() {
        return feedbackConfig;
    }

    /**
     * Maps each negative option's value to its id in config order, because LinkedHashMap keeps
     * insertion order; a repeated value keeps its first position but the last id. Empty while
     * feedbackConfig is null.
     */
    public Map<String, Integer> getAdFeedbackConfigNegativeMap() {
        Map<String, Integer> adFeedbackOptions = new LinkedHashMap<>();
        if (feedbackConfig != null) {
            for (NegOption item : feedbackConfig.config.negOptions) {
                adFeedbackOptions.put(item.value, item.id);
            }
        }
        return adFeedbackOptions;
    }

    /**
     * Gives the same values as the map's keys, but a repeated value appears each time it occurs;
     * empty while feedbackConfig is null.
     */
    public List<String> getAdFeedbackConfigNegativeOptions() {
        List<String> adFeedbackOptions = new ArrayList<>();
        if (feedbackConfig != null) {
            for (NegOption item : feedbackConfig.config.negOptions) {
                adFeedbackOptions.add(item.value);
            }
        }
        return adFeedbackOptions;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getFeedbackBeaconUrl() {
        return feedbackBeaconUrl;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getAdChoicesUrl() {
        return adChoicesUrl;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    /**
     * Builds the config URL from the device locale and sends it as an asynchronous GET, so the
     * method returns before any result arrives; the outcome is delivered to the listener.
     */
    public void sendConfigRequest(final Context context) {
        // Only the first of the configured locales is used.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Fallback used when the configuration yields no locale.
        String languageTag = "en-US";
        if (locale != null) {
            String languageCode = locale.getLanguage();
            if (languageCode != null) {
                languageCode = isoLanguageCodeMap.get(languageCode) != null ? isoLanguageCodeMap.get(languageCode) : languageCode;

            }
            // The tag comes straight from the Locale and is then looked up in localeTagMap; a tag
            // that is not in the map, such as en-GB, is used as it is.
            languageTag = locale.toLanguageTag();
            Log.d(TAG, "languageTag is: " + languageTag);
            languageTag = localeTagMap.containsKey(languageTag) ? localeTagMap.get(languageTag) : languageTag;
        }
        String feedbackUrl = this.feedbackUrl;
        // The locale macro &sl=$(AD_FEEDBACK_SITE_LOCALE) becomes, for example, &sl=zh-Hant-HK.
        feedbackUrl = AdFeedbackUtils.replaceLocaleMacro(feedbackUrl, languageTag);
        // the device type macro of the config request takes 'smartphone'
        feedbackUrl = AdFeedbackUtils.replaceDeviceTypeMacro(feedbackUrl, "smartphone");
        Log.d(TAG, feedbackUrl);
        String userAgent = MiscUtils.getUserAgentString(context);
        // A new client is built for each call; unlike the beacon, this request carries no cookie
        // header.
        final OkHttpClient okHttpClient = YOkHttp.newBuilder().build();

        Request httpGet = new Request.Builder().url(feedbackUrl)
                .addHeader(USER_AGENT, userAgent)
                .build();

        okHttpClient.newCall(httpGet).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                Log.w(TAG, "Ad Feedback config request failed with exception: " + e);
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackRequestError(FeedbackError.FEEDBACK_STATUS_REQUEST_FAILURE);
                }
                // The tracking event is logged whether or not a listener is set; a body that fails
                // to parse in onResponse logs no event.
                Map<String, Object> params = new HashMap<>();
                params.put("ad_id", creativeId);
                params.put("adUnitString", adUnit);
                logSMAdFeedbackEvent(TrackingUtil.SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK_OPTIONS_ERROR,
                        Config.EventTrigger.UNCATEGORIZED,
                        params);
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                try {
                    feedbackConfig = null;

                    // Any HTTP status reaches here and its body is parsed. A read or parse
                    // exception is logged and reported to the listener as a request failure.
                    feedbackConfig = AdFeedbackOptions.get(response.body().string());
                    if (feedbackListener != null) {
                        feedbackListener.onFeedbackRequestStatus(FeedbackStatus.FEEDBACK_STATUS_CONFIG_DONE);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Ad Feedback config response failed with exception: " + e);
                    if (feedbackListener != null) {
                        feedbackListener.onFeedbackRequestError(FeedbackError.FEEDBACK_STATUS_REQUEST_FAILURE);
                    }
                }
            }

        });
    }

    /**
     * The parameter shadows the field of the same name, so the URL passed in is what gets sent.
     */
    public void fireFeedbackBeacon(final String feedbackBeaconUrl, final String userAgent) {
        final OkHttpClient okHttpClient = YOkHttp.newBuilder().build();
        Request.Builder httpGetBuilder = new Request.Builder().url(feedbackBeaconUrl)
                .addHeader(USER_AGENT, userAgent);

        // A null or empty cookie means no Cookie header is sent, rather than an empty one.
        if (cookie != null && cookie.length() > 0) {
            httpGetBuilder.addHeader(COOKIE, cookie);
        }
        Request httpGet = httpGetBuilder.build();

        okHttpClient.newCall(httpGet).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                Log.w(TAG, "Beacon request failed with exception: " + e);
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackRequestError(FeedbackError.FEEDBACK_STATUS_BEACON_FAILURE);
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final Response response) {
                // Any HTTP status, including an error status, lands here and counts as done; the
                // body is never read, and closing the response releases its connection.
                response.close();
                Log.e(TAG, "Beacon request succeeded");
                if (feedbackListener != null) {
                    feedbackListener.onFeedbackRequestStatus(FeedbackStatus.FEEDBACK_STATUS_BEACON_DONE);
                }
            }

        });
    }

    /**
     * Call this method to get the internal SMNativeAd object.
     *
     * @return SMNativeAd object.
     */
    public SMNativeAd getSMNativeAd() {
        return smNativeAd;
    }

    public YahooNativeAdUnit getYahooNativeAdUnit() {
        return yahooNativeAdUnit;
    }
}
