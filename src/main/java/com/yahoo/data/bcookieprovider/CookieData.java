/*
 * An immutable snapshot of the B cookie, the identifiers kept with it and the cookie store the
 * provider builds from them. Every field is public and final, so a change means a whole new
 * instance. BCookieProviderImpl builds each one by copying an older snapshot field by field. Its
 * first snapshot leaves the cookies, the boxed Booleans and most strings null, and bCookieSource
 * 0.
 */
package com.yahoo.data.bcookieprovider;

import java.net.CookieStore;
import java.net.HttpCookie;

/** One snapshot of the B cookie, the identifiers kept with it and the cookie store built from them. */
public final class CookieData {
    public final HttpCookie bCookie;
    public final HttpCookie aoCookie;
    public final Boolean isOptedOut;
    public final String adInterestManagerValue;
    public final Boolean limitAdTracking;
    public final String advertiserId;
    public final String hashedAdvertiserId;
    public final String amazonAdvertiserId;
    public final String androidId;
    public final String hashedAndroidId;
    public final String deviceId;
    public final String deviceIdSource;
    /**
     * 1 when the provider generated the B cookie, 2 when it read it back from preferences, 0 in
     * the provider's first snapshot before any load.
     */
    public final int bCookieSource;
    public final Boolean isConfigOptedOut;
    public final String hashedMacAddress;
    public final String guid;
    public final String elsid;
    public final String esid;
    public final String additionalIdentifier;
    public final String privacyCookieValue;
    /**
     * The constructor keeps this reference as given, so a snapshot made by withSource shares the
     * same store object with the snapshot it was copied from.
     */
    public final CookieStore cookieStore;

    /**
     * Every field is passed by position and many neighbours share a type, so swapping two String
     * or Boolean arguments still compiles; copies must keep this exact order.
     */
    public CookieData(HttpCookie bCookie, HttpCookie aoCookie, Boolean isOptedOut, String adInterestManagerValue,
            Boolean limitAdTracking, String advertiserId, String hashedAdvertiserId, String amazonAdvertiserId,
            String androidId, String hashedAndroidId, String deviceId, String deviceIdSource, int bCookieSource,
            Boolean isConfigOptedOut, String hashedMacAddress, String guid, String elsid, String esid,
            String additionalIdentifier, String privacyCookieValue, CookieStore cookieStore) {
        this.bCookie = bCookie;
        this.aoCookie = aoCookie;
        this.isOptedOut = isOptedOut;
        this.adInterestManagerValue = adInterestManagerValue;
        this.limitAdTracking = limitAdTracking;
        this.advertiserId = advertiserId;
        this.hashedAdvertiserId = hashedAdvertiserId;
        this.amazonAdvertiserId = amazonAdvertiserId;
        this.androidId = androidId;
        this.hashedAndroidId = hashedAndroidId;
        this.deviceId = deviceId;
        this.deviceIdSource = deviceIdSource;
        this.bCookieSource = bCookieSource;
        this.isConfigOptedOut = isConfigOptedOut;
        this.hashedMacAddress = hashedMacAddress;
        this.guid = guid;
        this.elsid = elsid;
        this.esid = esid;
        this.additionalIdentifier = additionalIdentifier;
        this.privacyCookieValue = privacyCookieValue;
        this.cookieStore = cookieStore;
    }
}
