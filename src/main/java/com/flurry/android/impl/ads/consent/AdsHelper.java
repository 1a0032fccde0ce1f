/*
 * Caches the Google Play advertising ID and three cookie strings for the whole process, and packs
 * them into the list of reported identifiers for ad requests. The cookie fields start empty. init
 * and the getters start asynchronous fetches by passing callback objects that hold this instance.
 * Until a non-empty value is cached, each getter returns "" and starts another fetch, and
 * buildAdReportedIdList uses whatever values are cached at that moment. The advertising ID is
 * looked up on the first getAdInfo call and dropped by resetAdInfo, so the next call looks it up
 * again.
 */
package com.flurry.android.impl.ads.consent;

import android.content.Context;
import android.text.TextUtils;

import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.impl.ads.enums.ReportedIdEnum;
import com.flurry.android.impl.ads.protocol.v14.AdReportedId;
import com.flurry.android.impl.ads.util.AdsUtil;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.vzm.mobile.acookieprovider.ACookieProvider;
import com.yahoo.data.bcookieprovider.BCookieProviderFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdsHelper {
    /**
     * Stays null until a getAdInfo lookup succeeds. A failed lookup leaves it null, so the next
     * call tries again.
     */
    public AdvertisingIdClient.Info adInfo = null;
    public static AdsHelper instance;
    /**
     * An empty string means the value is not known yet. The getters test with TextUtils.isEmpty,
     * so null would also count as not known.
     */
    public String a1Cookie = "", a3Cookie = "", bCookie = "";

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AdsHelper getInstance() {
        if (instance == null) {
            instance = new AdsHelper();
        }
        return instance;
    }

    /**
     * Returns the cached info, or asks AdsUtil using the application context. On IOException or a
     * repairable Play services error, and when Play services is not available, it only logs, and
     * the method returns null.
     */
    public AdvertisingIdClient.Info getAdInfo(Context context) {
        if(adInfo == null) {
            try {
                adInfo = AdsUtil.getGpsaId(context.getApplicationContext());
            } catch (IOException | GooglePlayServicesRepairableException e) {
                Flog.i("AdsHelper", "Google play Ad ID failed: " + e.getMessage());
            } catch (GooglePlayServicesNotAvailableException e) {
                Flog.i("AdsHelper", "Google play services not available: " + e.errorCode);
            }
        }
        return adInfo;
    }

    /**
     * FlurryAdConsentManager.onAppBackground calls this, so the first getAdInfo after returning to
     * the foreground fetches the ID again.
     */
    public void resetAdInfo() {
        adInfo = null;
    }

    /**
     * Requests the A cookie and refreshes the B cookie, each through a callback that is given this
     * instance.
     */
    public void init() {
        initACookies();
        BCookieProviderFactory.getDefault(FlurryAdModuleInternal.getInstance().getApplicationContext()).refresh(new BCookieCallback(this));
    }

    public void initACookies() {
        ACookieProvider acookieProvider = ACookieProvider.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext());
        // getInstance can return null here. In that case no A cookie request is made and the
        // cached A cookies are left as they are.
        if(acookieProvider != null){
            acookieProvider.getACookie(new ACookieCallback(this));
        }
    }

    /**
     * Always adds three cookie entries, in the order a1, a3, b, even when their ids are empty. An
     * advertising ID entry is added fourth only when adInfo exists and its ID is non-empty, so the
     * list has 3 or 4 entries.
     */
    public List<AdReportedId> buildAdReportedIdList() {
        List<AdReportedId> adReportedIdList = new ArrayList<>();
        AdReportedId reportedId = null;
        reportedId = new AdReportedId();
        reportedId.type = ReportedIdEnum.a1Cookie.code;
        reportedId.id = a1Cookie;
        adReportedIdList.add(reportedId);

        reportedId = new AdReportedId();
        reportedId.type = ReportedIdEnum.a3Cookie.code;
        reportedId.id = a3Cookie;
        adReportedIdList.add(reportedId);

        reportedId = new AdReportedId();
        reportedId.type = ReportedIdEnum.bCookie.code;
        reportedId.id = bCookie;
        adReportedIdList.add(reportedId);

        if (this.adInfo != null && !adInfo.getId().isEmpty()) {
            reportedId = new AdReportedId();
            reportedId.type = ReportedIdEnum.AndroidAdvertisingId.code;
            reportedId.id = adInfo.getId();
            adReportedIdList.add(reportedId);
        }

        return adReportedIdList;
    }

    // Returns the cached cookie; if none is cached yet, starts an async fetch and returns "".
    public String getA1Cookie() {

        if (!TextUtils.isEmpty(a1Cookie)) {
            return a1Cookie;
        }

        ACookieProvider acookieProvider = ACookieProvider.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext());
        if(acookieProvider != null) {
            acookieProvider.getACookie(new A1CookieCallback(this));
        }

        return "";
    }

    /**
     * Works like getA1Cookie, but passes an A3CookieCallback.
     */
    public String getA3Cookie() {
        if (!TextUtils.isEmpty(a3Cookie)) {
            return a3Cookie;
        }

        ACookieProvider acookieProvider = ACookieProvider.getInstance(FlurryAdModuleInternal.getInstance().getApplicationContext());
        if(acookieProvider != null) {
            acookieProvider.getACookie(new A3CookieCallback(this));
        }

        return "";
    }

    /**
     * Unlike the A cookie path, there is no null check on the provider before refresh is called.
     */
    public String getBCookie() {
        if (!TextUtils.isEmpty(bCookie)) {
            return bCookie;
        }

        BCookieProviderFactory.getDefault(FlurryAdModuleInternal.getInstance().getApplicationContext()).refresh(new BCookieCallback(this));

        return "";
    }
}
