/*
 * Merges the values in a ResultWrapper into the provider's current CookieData, rebuilds the cookie
 * store from the merged cookies, and reports the outcome. Fields start from impl.cookieData;
 * non-null result fields override them (the B cookie only when it differs), and a difference from
 * the old value marks the data as modified. The new store and CookieData are written back to impl,
 * the optional completion callback fires, and a CookieChangeTask is queued on impl only if
 * something changed.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.BCookieProvider;
import com.yahoo.data.bcookieprovider.CookieData;
import com.yahoo.data.bcookieprovider.internal.ResultWrapper;
import com.yahoo.data.bcookieprovider.util.Utils;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.List;

public final class CookieSetTask implements Runnable {
    public final BCookieProviderImpl impl;
    public final BCookieProviderImpl provider;
    public final ResultWrapper result;
    public final BCookieProvider.CompletionCallback callback;

    public CookieSetTask(BCookieProviderImpl impl, BCookieProviderImpl provider, ResultWrapper result, BCookieProvider.CompletionCallback callback) {
        this.impl = impl;
        this.provider = provider;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Snapshot of the current fields; any field the result does not override is passed
        // unchanged into the new CookieData.
        HttpCookie aoCookie = this.impl.cookieData.aoCookie;
        HttpCookie bCookie = this.impl.cookieData.bCookie;
        Boolean optout = this.impl.cookieData.isOptedOut;
        String aim = this.impl.cookieData.adInterestManagerValue;
        Boolean limitAdTrackingValue = this.impl.cookieData.limitAdTracking;
        String advertiserId = this.impl.cookieData.advertiserId;
        String hashedAdvertiserId = this.impl.cookieData.hashedAdvertiserId;
        String amazonAdvertiserId = this.impl.cookieData.amazonAdvertiserId;
        String androidId = this.impl.cookieData.androidId;
        String hashedMacAddress = this.impl.cookieData.hashedMacAddress;
        String hashedAndroidId = this.impl.cookieData.hashedAndroidId;
        String deviceId = this.impl.cookieData.deviceId;
        String deviceIdSource = this.impl.cookieData.deviceIdSource;
        int bCookieSource = this.impl.cookieData.bCookieSource;
        Boolean configOptout = this.impl.cookieData.isConfigOptedOut;
        // set when any value differs, so that a change notification is posted at the end
        boolean cookieModified = false;
        // The B cookie is replaced only when Utils.isCookieSame reports a difference, so an equal
        // result keeps the existing object and leaves cookieModified false.
        if (this.result.mBCookie != null && !Utils.isCookieSame(this.result.mBCookie, bCookie)) {
            bCookie = this.result.mBCookie;
            cookieModified = true;
        }
        // From here each comparison is skipped once cookieModified is true, but the value is still
        // taken; e.g. a new B cookie plus an unchanged AO cookie gives cookieModified true and the
        // result's AO cookie.
        if (this.result.mAOCookie != null) {
            if (!cookieModified && !Utils.isCookieSame(this.result.mAOCookie, aoCookie)) {
                cookieModified = true;
            }
            aoCookie = this.result.mAOCookie;
        }
        if (this.result.mAIM != null) {
            if (!cookieModified && !this.result.mAIM.equals(aim)) {
                cookieModified = true;
            }
            aim = this.result.mAIM;
        }
        // Boolean.equals returns false for null, so a non-null result against a null current value
        // counts as a change.
        if (this.result.mOptout != null) {
            if (!cookieModified && !this.result.mOptout.equals(optout)) {
                cookieModified = true;
            }
            optout = this.result.mOptout;
        }
        if (this.result.mConfigOptout != null) {
            if (!cookieModified && !this.result.mConfigOptout.equals(configOptout)) {
                cookieModified = true;
            }
            configOptout = this.result.mConfigOptout;
        }
        // The A1 cookie from the result is only compared with the one found in the current store;
        // it is not added to the new store built below.
        if (this.result.a1YahooCookie != null && !cookieModified) {
            HttpCookie a1YahooCookie = BCookieProviderImpl.findA1YahooCookie(this.impl, this.impl.cookieData.cookieStore);
            if (!Utils.isCookieSame(this.result.a1YahooCookie, a1YahooCookie)) {
                cookieModified = true;
            }
        }
        // A fresh store is filled in order: AO cookie, B cookie, privacy cookies, then everything
        // in extraCookieStore. The default in-memory store replaces a cookie with the same name,
        // domain and path, so later entries win.
        CookieStore cookieStore = new CookieManager().getCookieStore();
        if (aoCookie != null) {
            cookieStore.add(null, aoCookie);
        }
        if (bCookie != null) {
            cookieStore.add(null, bCookie);
        }
        List<HttpCookie> privacyCookies = this.impl.privacyCookies;
        if (privacyCookies != null) {
            for (HttpCookie httpCookie : privacyCookies) {
                cookieStore.add(null, httpCookie);
            }
        }
        for (HttpCookie httpCookie : this.impl.extraCookieStore.getCookies()) {
            cookieStore.add(null, httpCookie);
        }
        this.impl.applyCookieStore(cookieStore);
        // Besides the merged fields, the new CookieData carries impl's current guid, elsid, esid,
        // additional identifier, privacy cookie value and the store just built.
        this.impl.cookieData = new CookieData(bCookie, aoCookie, optout, aim, limitAdTrackingValue, advertiserId, hashedAdvertiserId, amazonAdvertiserId, androidId, hashedAndroidId, deviceId, deviceIdSource, bCookieSource, configOptout, hashedMacAddress, this.impl.guid, this.impl.elsid, this.impl.esid, this.impl.additionalIdentifier, this.impl.privacyCookieValue, cookieStore);
        if (this.callback != null) {
            Logger.d("BCookieProvider", "External Cookie set callback triggered");
            // Status 0 when the result reports the B cookie as set, 1 otherwise; the callback runs
            // before any change notification is queued.
            if (this.result.mIsBCookieSet) {
                this.callback.onCompleted(0, this.provider);
            } else {
                this.callback.onCompleted(1, this.provider);
            }
        }
        // Listeners are told only when a comparison found a difference; the A1 comparison alone is
        // enough to trigger this.
        if (cookieModified) {
            this.impl.runAsync(new CookieChangeTask(this.impl, null, this.impl));
        }
    }
}
