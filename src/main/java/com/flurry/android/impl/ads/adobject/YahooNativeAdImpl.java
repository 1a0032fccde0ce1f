/*
 * Builds a native ad request, sends it off the calling thread and turns the server's answer into
 * ad units keyed by section. The constructor makes sure the module exists before any fetch.
 * fetchAd reads the API key and sections when it is called, so setters called afterwards do not
 * change a request already sent. onResponse runs on the main thread; destroy clears the result and
 * the listeners and makes every later answer be ignored.
 */
package com.flurry.android.impl.ads.adobject;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.flurry.android.impl.ads.AdCapabilities;
import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.impl.ads.host.NativeAdServer;
import com.flurry.android.impl.ads.internal.YahooNativeAdUnitImpl;
import com.flurry.android.internal.OathAdTargeting;
import com.flurry.android.internal.YahooNativeAd;
import com.flurry.android.internal.YahooNativeAdUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A native ad request: its parameters, set by the builder, and the ad units the server answers with,
 * grouped by ad unit section. The request runs on the module's background thread; the listeners are
 * told on the main thread. A destroyed ad drops a late answer.
 */
public final class YahooNativeAdImpl implements YahooNativeAd {
    private static final String TAG = "YahooNativeAdImpl";

    /**
     * The list setters store copies (setAdCapabilities keeps the caller's list), so later changes
     * to the caller's lists do not reach this request.
     */
    private List<String> adUnitSections = new ArrayList<>();
    private List<String> bucketIds = new ArrayList<>();
    private List<String> supportedAssets = new ArrayList<>();
    private List<Integer> supportedStyles = new ArrayList<>();
    private List<AdCapabilities> adCapabilities = new ArrayList<>();
    private String flurryApiKey;
    private String a1Cookie;
    private String a3Cookie;
    private String bCookie;
    private String partnerId;
    private String partnerCampaignId;
    private String userAgent;
    private String ymadVersion;
    @Nullable
    private OathAdTargeting oathAdTargeting;
    @Nullable
    private FetchListener fetchListener;
    @Nullable
    private AuxiliaryFetchListener auxiliaryFetchListener;
    /**
     * Null until an answer without error arrives, and again after destroy; volatile so a reader on
     * another thread sees the map written on the main thread.
     */
    @Nullable
    private volatile Map<String, List<YahooNativeAdUnit>> adUnitsMap;
    /**
     * Nothing clears this once set, so a destroyed ad ignores every later answer.
     */
    private volatile boolean destroyed;

    /**
     * Starts the module with this context, or keeps the one already started, so fetchAd can find
     * it.
     */
    public YahooNativeAdImpl(@NonNull Context context) {
        FlurryAdModuleInternal.init(context);
    }

    public void fetchAd() {
        // Snapshot taken on the calling thread: the background task works on these copies, not on
        // the fields.
        final String apiKey = flurryApiKey;
        final List<String> sections = new ArrayList<>(adUnitSections);
        FlurryAdModuleInternal module = FlurryAdModuleInternal.getInstance();
        // The native ad server's address is a setting (flurry_native_ad_server_url).
        final String serverUrl = module.getApplicationContext().getString(R.string.flurry_native_ad_server_url);
        // The network call runs on the module's single background thread, so requests go out one
        // at a time in the order fetchAd was called; the result is then handed back to the main
        // thread.
        module.postOnBackgroundHandler(() -> {
            NativeAdServer.Response response = NativeAdServer.fetch(serverUrl, apiKey, sections);
            module.postOnMainHandler(() -> onResponse(response));
        });
    }

    private void onResponse(NativeAdServer.Response response) {
        // Checked first, so a destroyed ad tells no listener and keeps no units.
        if (destroyed) {
            Flog.d(TAG, "Ad destroyed before its answer came: " + this);
            return;
        }
        // Any nonzero code counts as failure; only the fetch listener hears of it, not the
        // auxiliary one, and adUnitsMap keeps whatever it held before.
        if (response.errorCode != 0) {
            if (fetchListener != null) {
                fetchListener.onError(this, response.errorCode);
            }
            return;
        }
        // The LinkedHashMap keeps sections in the order their first unit appears; e.g. units in
        // sections A, B, A give {A=[1st, 3rd], B=[2nd]}.
        Map<String, List<YahooNativeAdUnit>> units = new LinkedHashMap<>();
        for (Map<String, String> fields : response.ads) {
            YahooNativeAdUnitImpl unit = new YahooNativeAdUnitImpl(fields);
            List<YahooNativeAdUnit> list = units.get(unit.getAdUnitSection());
            if (list == null) {
                list = new ArrayList<>();
                units.put(unit.getAdUnitSection(), list);
            }
            list.add(unit);
        }
        // Wrapped before it is published, so callers of getAdUnitsMap cannot add or remove
        // sections.
        adUnitsMap = Collections.unmodifiableMap(units);
        // The fetch listener hears of the result before the auxiliary one.
        if (fetchListener != null) {
            fetchListener.onFetched(this);
        }
        if (auxiliaryFetchListener != null) {
            auxiliaryFetchListener.onFetched(this);
        }
    }

    @Nullable
    @Override
    public Map<String, List<YahooNativeAdUnit>> getAdUnitsMap() {
        return adUnitsMap;
    }

    @Override
    public void destroy() {
        // Set before the rest is cleared, so an answer already queued on the main thread is
        // dropped at the check in onResponse.
        destroyed = true;
        adUnitsMap = null;
        fetchListener = null;
        auxiliaryFetchListener = null;
    }

    public List<String> getAdUnitSections() {
        return adUnitSections;
    }

    public void setAdUnitSections(List<String> adUnitSections) {
        this.adUnitSections = new ArrayList<>(adUnitSections);
    }

    public void setSupportedStyles(List<Integer> supportedStyles) {
        this.supportedStyles = new ArrayList<>(supportedStyles);
    }

    public void setAdCapabilities(List<AdCapabilities> adCapabilities) {
        this.adCapabilities = adCapabilities;
    }

    public void setA1Cookie(String a1Cookie) {
        this.a1Cookie = a1Cookie;
    }

    public void setA3Cookie(String a3Cookie) {
        this.a3Cookie = a3Cookie;
    }

    public void setBCookie(String bCookie) {
        this.bCookie = bCookie;
    }

    public void setAuxiliaryFetchListener(AuxiliaryFetchListener listener) {
        this.auxiliaryFetchListener = listener;
    }

    public void setFetchListener(FetchListener fetchListener) {
        this.fetchListener = fetchListener;
    }

    public void setBucketIds(List<String> bucketIds) {
        this.bucketIds = new ArrayList<>(bucketIds);
    }

    public void setFlurryApiKey(String flurryApiKey) {
        this.flurryApiKey = flurryApiKey;
    }

    public void setOathAdTargeting(OathAdTargeting oathAdTargeting) {
        this.oathAdTargeting = oathAdTargeting;
    }

    public void setPartnerCampaignId(String partnerCampaignId) {
        this.partnerCampaignId = partnerCampaignId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSupportedAssets(List<String> supportedAssets) {
        this.supportedAssets = new ArrayList<>(supportedAssets);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setYmadVersion(String ymadVersion) {
        this.ymadVersion = ymadVersion;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows the sections but only the number of capability entries.
        return "YahooNativeAdImpl{sections=" + adUnitSections + ", capabilities=" + adCapabilities.size() + "}";
    }
}
