/*
 * Reports ad views and clicks to OathAnalytics and supplies the identity values the ad SDK asks
 * for. The constructor starts lookups of the B cookie, the A cookies, the user agent and the
 * partner id, and each getter returns its cached field when that is non-empty. Cookie lookups are
 * asynchronous: without a cached value, a getter asks the provider, passing a callback that holds
 * this helper, and returns an empty string at once. The field is filled later, as BCookieUpdater
 * does for bCookie. Ad actions are keyed by status code, narrowed to view and click codes, turned
 * into a parameter map and passed to logEvent.
 */
package com.flurry.android.ymadlite.ad.impl.snoopy;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.internal.YahooNativeAdUnit;
import com.flurry.android.internal.snoopy.SnoopyHelper;
import com.quatador.mobile.analytics.Config;
import com.quatador.mobile.analytics.EventParamMap;
import com.quatador.mobile.analytics.OathAnalytics;
import com.quatador.mobile.analytics.partner.PartnerManager;
import com.vzm.mobile.acookieprovider.ACookieProvider;
import com.yahoo.data.bcookieprovider.BCookieProviderFactory;
import com.yahoo.mobile.client.share.apps.ApplicationCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Default snoopy helper that reports ad events through OathAnalytics.
 */
public class YahooSnoopyHelper implements SnoopyHelper {

    public final String sdkName;
    public final String sdkVersion;
    public final String appId;

    /**
     * Set only through setApiKey; until then it is null, and logNativeAdEvent sends that null.
     */
    public String apiKey;
    public String userAgent;
    public String partnerId;

    /**
     * Cookie caches; null or empty means the value has not arrived yet, so the matching getter
     * requests it again.
     */
    public String bCookie;
    public String a1Cookie;
    public String a3Cookie;


    public YahooSnoopyHelper() {
        sdkName = "YmadLite";
        sdkVersion = "14.6.1";
        // The ad module and its application context must exist before this helper is constructed.
        appId = FlurryAdModuleInternal.getInstance().getApplicationContext().getPackageName();

        /** Initialize snoopy data*/
        getBCookie();
        // Together with the getBCookie call above, these calls ignore their results and only warm
        // the caches; cookie values may arrive after the constructor returns.
        initACookies();
        getUserAgent();
        getPartnerId();
    }

    @Override
    public void logError(HashMap<String, Object> data, int statusCode) {
        // Only status 1030011 with non-empty data is passed on, with the dialer URL as the action;
        // String.valueOf turns a missing key into the text "null".
        if (statusCode == 1030011 && data != null && !data.isEmpty()) {
            String action = String.valueOf(data.get(Params.DIALER_URL.value));
            logErrorEvent(data, statusCode, action, true);
        }
    }

    @Override
    public void logAdAction(HashMap<String, Object> data, int statusCode) {
        // Picks each code's value and URL out of the map, then calls the map-based logAdAction.
        // That overload emits an event only for 1001, 1002, 1003, 1006 and 1007, so for 1207,
        // 1507, 1703 and 1009 the only effect is status fields added to data. Codes not listed
        // here do nothing.
        switch (statusCode) {
            case 1003:
            case 1007: {
                if (data != null && !data.isEmpty()) {
                    String action = String.valueOf(data.get(Params.URL.value));
                    String val = String.valueOf(data.get(Params.DELTA_ON_CLICK.value));
                    logAdAction(data, statusCode, val, action, true, true);
                }
                break;
            }
            case 1207: {
                if (data != null && !data.isEmpty()) {
                    String val = String.valueOf(data.get(Params.DELTA_ON_CLICK.value));
                    logAdAction(data, statusCode, val, "", false, false);
                }
                break;
            }
            case 1703:
            case 1507: {
                if (data != null && !data.isEmpty()) {
                    String action = String.valueOf(data.get(Params.URL.value));
                    String val = String.valueOf(data.get(Column.APP_ID.value));
                    logAdAction(data, statusCode, val, action, true, false);
                }
                break;
            }
            // 1001 skips the null and empty check because the six-argument overload replaces a
            // null map.
            case 1001: {
                logAdAction(data, statusCode, "", "", true, true);
                break;
            }
            case 1009: {
                if (data != null && !data.isEmpty()) {
                    String action = String.valueOf(data.get(Params.URL.value));
                    String val = String.valueOf(data.get(Column.APP_ID.value));
                    logAdAction(data, statusCode, val, action, true, false);
                }
                break;
            }
        }
    }

    @Override
    public void logAdAction(final HashMap<String, Object> data, final int statusCode, final String value, final String url, final boolean isUserEvent, final boolean isCapped) {
        // A non-null map belongs to the caller and gets the status fields written into it.
        final HashMap<String, Object> map = (data != null) ? data : new HashMap<String, Object>();

        map.put(Column.STATUS_CODE.value, statusCode);
        map.put(Column.STATUS_VALUE.value, (value != null) ? value : "");
        map.put(Column.URL.value, (url != null) ? url : "");

        // Unlisted codes leave only the status fields in the map and log nothing.
        switch(statusCode) {
            case 1001: {
                logAdEventFromMap("ymad_ad_viewed", value, map);
                break;
            }
            case 1002:
            case 1003:
            case 1006:
            case 1007: {
                logAdEventFromMap("ymad_ad_clicked", value, map);
                break;
            }
        }
    }

    public final void logNativeAdEvent(String name, String value, YahooNativeAdUnit event) {
        // A null ad unit logs nothing; the API key comes from this helper's field, not from the
        // ad.
        if (event == null) { return; }
        HashMap<String, Object> params = new HashMap<>();
        params.put(Column.API_KEY.value, apiKey);
        params.put(Column.SDK_VERSION.value, sdkVersion);
        params.put(Column.STATUS_VALUE.value, value);
        params.put(Column.AD_ID.value, event.getCreativeId());
        params.put(Column.AD_TYPE.value, event.getInteractionType());
        params.put(Column.AD_TEMPLATE.value, event.getLayoutType());
        params.put(Column.REQUEST_ID.value, event.getRequestId());
        logEvent(name, params, true);
    }

    public final void logAdEventFromMap(String name, String value, HashMap<String, Object> data) {
        HashMap<String, Object> params = new HashMap<>();
        // Keys absent from data are put as null values; unlike the native path, the API key is
        // read from data.
        params.put(Column.API_KEY.value, data.get(Column.API_KEY.value));
        params.put(Column.SDK_VERSION.value, sdkVersion);
        params.put(Column.STATUS_VALUE.value, value);
        params.put(Column.AD_ID.value, data.get(Column.AD_ID.value));
        params.put(Column.AD_TYPE.value, data.get(Column.AD_TYPE.value));
        params.put(Column.AD_TEMPLATE.value, data.get(Column.AD_TEMPLATE.value));
        params.put(Column.REQUEST_ID.value, data.get(Column.REQUEST_ID.value));
        logEvent(name, params, true);
    }

    @Override
    public void logAdAction(YahooNativeAdUnit adMeta, int statusCode, String value, String url, boolean isUserEvent) {
        logAdAction(adMeta, statusCode, value, url, isUserEvent, false);
    }

    @Override
    public void logAdAction(YahooNativeAdUnit adMeta, int statusCode, String value, String url, boolean isUserEvent, boolean isCapped) {
        // Uses the same split of view and click codes as the map-based overload, but reads the ad
        // fields from the ad unit.
        switch(statusCode) {
            case 1001: {
                logNativeAdEvent("ymad_ad_viewed", value, adMeta);
                break;
            }
            case 1002:
            case 1003:
            case 1006:
            case 1007: {
                logNativeAdEvent("ymad_ad_clicked", value, adMeta);
                break;
            }
        }
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getApiKey() {
        return apiKey;
    }

    @Override
    public String getSDKName() {
        return sdkName;
    }

    @Override
    public String getSDKVersion() {
        return sdkVersion;
    }

    @Override
    public String getPartnerId() {
        // Only a non-empty code is cached. After a RuntimeException the method returns an empty
        // string without caching, so the next call tries again.
        if (!TextUtils.isEmpty(partnerId)){
            return partnerId;
        }
        try {
            partnerId = PartnerManager.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext(), Config.LogLevel.BASIC).getPartnerCode();
            return partnerId;
        }catch (RuntimeException e){
            Flog.d("com.flurry.android.ymadlite.ad.impl.snoopy.YahooSnoopyHelper", "Error retrieving pid: " + e.getMessage());
        }
        return "";

    }

    @Override
    public String getUserAgent() {
        // Built once from the application context and reused while non-empty.
        if (TextUtils.isEmpty(userAgent)) {
            final Context context = FlurryAdModuleInternal.getInstance().getApplicationContext();
            userAgent = new ApplicationCore.UserAgentContainer(context).getUserAgent(context);
        } return userAgent;
    }

    @Override
    public String getBCookie() {
        // Without a cached value, it starts a refresh and returns an empty string at once;
        // BCookieUpdater later stores the cookie on the callback's helper.
        if (!TextUtils.isEmpty(bCookie)) {
            return bCookie;
        } BCookieProviderFactory.getDefault(FlurryAdModuleInternal.getInstance().getApplicationContext())
                .refresh(new BCookieCallback(this));
        return "";
    }

    @Override
    public String getA1Cookie() {
        if (!TextUtils.isEmpty(a1Cookie)) {
            return a1Cookie;
        }
        // A null provider means nothing is requested; an empty string is returned either way, even
        // when a request was made.
        ACookieProvider provider = ACookieProvider.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext());
        if (provider != null){
            provider.getACookie(new A1CookieCallback(this));
        } return "";
    }

    @Override
    public String getA3Cookie() {
        if (!TextUtils.isEmpty(a3Cookie)) {
            return a3Cookie;
        } ACookieProvider a3Provider = ACookieProvider.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext());
        // Same pattern as getA1Cookie, with a callback for the A3 cookie.
        if (a3Provider != null){
            a3Provider.getACookie(new A3CookieCallback(this));
        } return "";
    }

    @Override
    public void setApiKey(String key) {
        // Takes effect for later native ad events, which read the field at log time.
        this.apiKey = key;
    }

    public void logEvent(String eventName, Map<String, Object> yahooParams, boolean isUserEvent) {
        // A null map logs nothing. The map is copied, so later changes by the caller do not reach
        // the logged parameters; every event is sent as a standard, uncategorized event.
        if (yahooParams != null) {
            Map<String, Object> params = new HashMap<>(yahooParams);
            OathAnalytics.logEvent(
                    eventName,
                    Config.EventType.STANDARD,
                    Config.EventTrigger.UNCATEGORIZED,
                    EventParamMap.withDefaults()
                            .userInteraction(isUserEvent)
                            .customParams(params)
            );
        }
    }

    public void initACookies() {
        // A null provider skips the request; otherwise the callback receives this helper.
        ACookieProvider aCookieProvider = ACookieProvider.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext());
        if (aCookieProvider != null){
            aCookieProvider.getACookie(new ACookieInitCallback(this));
        }
    }

    public void logErrorEvent(HashMap<String, Object> map, int i, String url, boolean userEvent){}
}
