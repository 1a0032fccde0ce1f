/*
 * Keeps the device's B cookie and turns it and related cookies into CookieData snapshots. refresh
 * keeps the in-memory B cookie while it is unexpired, otherwise loads the one saved in
 * preferences, otherwise generates a random one, and records which of these it used. setCookies
 * keeps extra cookies at most one per name. rebuildCookieData merges the AO, B, privacy, extra and
 * A cookies with the current account identifiers into a fresh store. cookieData is replaced as a
 * whole and never changed in place, so other threads see complete snapshots through the volatile
 * field.
 */
package com.yahoo.data.bcookieprovider.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.vzm.mobile.acookieprovider.ACookieData;
import com.vzm.mobile.acookieprovider.ACookieProvider;
import com.yahoo.actorkit.Actor;
import com.yahoo.data.bcookieprovider.BCookieProvider;
import com.yahoo.data.bcookieprovider.CookieData;
import com.yahoo.data.bcookieprovider.internal.ResultWrapper;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Makes the device's B cookie on first use, keeps it in the app's preferences and builds the
 * cookie store from it and the cookies set with it. All state changes run on this actor.
 */
public final class BCookieProviderImpl extends Actor implements BCookieProvider {
    static final String PREFS = "com.yahoo.data.bcookieprovider";
    static final String B_COOKIE_DOMAIN = ".yahoo.com";
    private static final String KEY_B_VALUE = "b_value";
    private static final String KEY_B_EXPIRES = "b_expires";
    /**
     * 2 × 365 × 24 × 60 × 60 = 63,072,000 seconds, two 365-day years.
     */
    private static final long B_COOKIE_LIFETIME_SECONDS = 2L * 365 * 24 * 60 * 60;
    /**
     * The initial snapshot has source 0, which matches neither code, so the first refresh always
     * makes a new snapshot through withSource.
     */
    private static final int BCOOKIE_SOURCE_GENERATED = 1;
    private static final int BCOOKIE_SOURCE_STORED = 2;
    /**
     * The longest getCachedCookieData blocks its caller while waiting for a B cookie.
     */
    private static final long CACHED_WAIT_SECONDS = 2;

    private final SharedPreferences preferences;
    final AccountIdentifiers accountIdentifiers;
    final List<CookieChangeObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Written by BCookieProviderFactory.getConfiguredDefault on the caller's thread. volatile lets
     * refresh read the latest value; null means it was never configured.
     */
    public volatile Boolean configOptOut;

    /**
     * getCookieData reads this from any thread without locking, so it is only ever swapped for a
     * new snapshot.
     */
    volatile CookieData cookieData;
    String guid;
    String elsid;
    String esid;
    String additionalIdentifier = "";
    String privacyCookieValue;
    List<HttpCookie> privacyCookies;
    /**
     * Cookies given to setCookies. setCookies removes any cookie of the same name before adding,
     * so the store holds at most one per name.
     */
    final CookieStore extraCookieStore = new CookieManager().getCookieStore();
    final ACookieProvider aCookieProvider;
    /** The A cookies of every top-level domain, as last fetched. */
    final Set<ACookieData> aCookieData = new HashSet<>();
    Set<ACookieData> latestACookieData;

    public BCookieProviderImpl(Context context) {
        super("BCookieProvider");
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        accountIdentifiers = new AccountIdentifiers(preferences);
        aCookieProvider = ACookieProvider.getInstance(context);
        guid = accountIdentifiers.guid();
        esid = accountIdentifiers.esid();
        elsid = accountIdentifiers.elsid();
        // No B cookie and source 0 until refresh runs. The account identifiers are already read
        // from preferences, so they show before any load.
        cookieData = new CookieData(null, null, null, null, null, null, null, null, null, null, null, null, 0,
                null, null, guid, elsid, esid, additionalIdentifier, null, new CookieManager().getCookieStore());
    }

    @Override
    public CookieData getCookieData() {
        return cookieData;
    }

    @Override
    public CookieData getCachedCookieData() {
        // Only a missing B cookie triggers the wait. An expired one is returned at once, and
        // refresh replaces it only when it is called.
        if (cookieData.bCookie == null) {
            Semaphore loaded = new Semaphore(0);
            refresh(new ReleaseSemaphoreCallback(loaded));
            try {
                // The tryAcquire result is ignored: after 2 seconds without a release, the
                // snapshot is returned as it stands, possibly still without a B cookie.
                loaded.tryAcquire(CACHED_WAIT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again so the caller can still see it, then falls through
                // to return the current snapshot.
                Thread.currentThread().interrupt();
            }
        }
        return cookieData;
    }

    @Override
    public void refresh(CompletionCallback callback) {
        runAsync(() -> {
            ResultWrapper result = new ResultWrapper();
            HttpCookie bCookie = cookieData.bCookie;
            int source = cookieData.bCookieSource;
            // Fallback order: the unexpired in-memory cookie, then the saved one, then a new one.
            // For example, with nothing in memory and nothing saved, loadStoredBCookie gives null
            // and the cookie is generated with source 1.
            if (bCookie == null || bCookie.hasExpired()) {
                bCookie = loadStoredBCookie();
                source = BCOOKIE_SOURCE_STORED;
            }
            if (bCookie == null) {
                bCookie = newBCookie();
                source = BCOOKIE_SOURCE_GENERATED;
            }
            result.mBCookie = bCookie;
            result.mIsBCookieSet = true;
            result.mConfigOptout = configOptOut;
            // withSource allocates a copy, so it runs only when the source actually changes.
            // Reloading the saved cookie a second time keeps source 2 and creates no copy here.
            if (source != cookieData.bCookieSource) {
                cookieData = withSource(cookieData, source);
            }
            // Both tasks run inside this one actor task, in this order: CookieSetTask gets the
            // result and the caller's callback, then FetchACookiesTask runs.
            new CookieSetTask(this, this, result, callback).run();
            new FetchACookiesTask(this, this).run();
        });
    }

    @Override
    public void setCookies(List<HttpCookie> cookies, CompletionCallback callback) {
        runAsync(() -> {
            // Null entries are skipped, but the list itself must not be null.
            for (HttpCookie cookie : cookies) {
                if (cookie == null) {
                    continue;
                }
                // Removes by name alone, whatever the domain or path, and walks a copy of the
                // store's list while removing from the store itself.
                for (HttpCookie old : new ArrayList<>(extraCookieStore.getCookies())) {
                    if (old.getName().equals(cookie.getName())) {
                        extraCookieStore.remove(null, old);
                    }
                }
                // Max-age 0 only deletes: a cookie "X" with max-age 0 removes the old "X" and adds
                // nothing. Max-age -1, a session cookie, is kept.
                if (cookie.getMaxAge() != 0) {
                    extraCookieStore.add(null, cookie);
                }
            }
            ResultWrapper result = new ResultWrapper();
            result.mBCookie = cookieData.bCookie;
            // setCookies never loads a B cookie, so before the first refresh this reports that
            // none is set.
            result.mIsBCookieSet = cookieData.bCookie != null;
            new CookieSetTask(this, this, result, callback).run();
        });
    }

    @Override
    public void addCookieChangeObserver(CookieChangeObserver observer) {
        observers.add(observer);
    }

    /** Keeps the store's B cookie, so that the device keeps it across starts. */
    void applyCookieStore(CookieStore cookieStore) {
        for (HttpCookie cookie : cookieStore.getCookies()) {
            if ("B".equals(cookie.getName())) {
                // Turns max-age into an absolute time that loadStoredBCookie turns back. For
                // example, max-age 63,072,000 gives now + 63,072,000,000 ms. apply() writes in the
                // background, and a store without a "B" cookie leaves preferences unchanged.
                long expiresAt = System.currentTimeMillis() + cookie.getMaxAge() * 1000L;
                preferences.edit().putString(KEY_B_VALUE, cookie.getValue()).putLong(KEY_B_EXPIRES, expiresAt).apply();
            }
        }
    }

    static HttpCookie findA1YahooCookie(BCookieProviderImpl impl, CookieStore cookieStore) {
        // Returns the first cookie named "A1" whatever its domain, or null for a null store.
        if (cookieStore == null) {
            return null;
        }
        for (HttpCookie cookie : cookieStore.getCookies()) {
            if ("A1".equals(cookie.getName())) {
                return cookie;
            }
        }
        return null;
    }

    /** The same cookies with the provider's current identifiers, privacy cookies and extra cookies. */
    static CookieData rebuildCookieData(BCookieProviderImpl impl, CookieData data) {
        // A fresh store each time, so extra cookies removed since the last snapshot do not carry
        // over. Adds run AO, B, privacy, extra, then each A1 and A3.
        CookieStore cookieStore = new CookieManager().getCookieStore();
        if (data.aoCookie != null) {
            cookieStore.add(null, data.aoCookie);
        }
        if (data.bCookie != null) {
            cookieStore.add(null, data.bCookie);
        }
        if (impl.privacyCookies != null) {
            for (HttpCookie cookie : impl.privacyCookies) {
                cookieStore.add(null, cookie);
            }
        }
        for (HttpCookie cookie : impl.extraCookieStore.getCookies()) {
            cookieStore.add(null, cookie);
        }
        for (ACookieData aCookie : impl.aCookieData) {
            if (aCookie.getA1CookieHttpCookie() != null) {
                cookieStore.add(null, aCookie.getA1CookieHttpCookie());
            }
            if (aCookie.getA3CookieHttpCookie() != null) {
                cookieStore.add(null, aCookie.getA3CookieHttpCookie());
            }
        }
        // The cookie fields are copied from data, but guid, elsid, esid, additionalIdentifier and
        // privacyCookieValue come from the provider. Changes to those appear only once this runs.
        return new CookieData(data.bCookie, data.aoCookie, data.isOptedOut, data.adInterestManagerValue,
                data.limitAdTracking, data.advertiserId, data.hashedAdvertiserId, data.amazonAdvertiserId,
                data.androidId, data.hashedAndroidId, data.deviceId, data.deviceIdSource, data.bCookieSource,
                data.isConfigOptedOut, data.hashedMacAddress, impl.guid, impl.elsid, impl.esid,
                impl.additionalIdentifier, impl.privacyCookieValue, cookieStore);
    }

    static void onPrivacyCookiesChanged(BCookieProviderImpl impl, CookieChangeObserver only) {
        // A null observer makes CookieChangeTask notify every registered observer.
        impl.runAsync(new CookieChangeTask(impl, only, impl));
    }

    /**
     * Copies every field except bCookieSource, including the same cookieStore object.
     */
    private static CookieData withSource(CookieData data, int source) {
        return new CookieData(data.bCookie, data.aoCookie, data.isOptedOut, data.adInterestManagerValue,
                data.limitAdTracking, data.advertiserId, data.hashedAdvertiserId, data.amazonAdvertiserId,
                data.androidId, data.hashedAndroidId, data.deviceId, data.deviceIdSource, source,
                data.isConfigOptedOut, data.hashedMacAddress, data.guid, data.elsid, data.esid,
                data.additionalIdentifier, data.privacyCookieValue, data.cookieStore);
    }

    private HttpCookie loadStoredBCookie() {
        String value = preferences.getString(KEY_B_VALUE, null);
        // Integer division truncates: 5,999 ms left gives 5 seconds, and 999 ms gives 0, which
        // counts as expired. The default expiry of 0 makes the result negative.
        long remainingSeconds = (preferences.getLong(KEY_B_EXPIRES, 0L) - System.currentTimeMillis()) / 1000L;
        if (value == null || remainingSeconds <= 0) {
            return null;
        }
        return bCookie(value, remainingSeconds);
    }

    private static HttpCookie newBCookie() {
        // Each of the 16 random bytes becomes two lowercase hex digits ("%02x" turns byte -1 into
        // "ff"), giving a 32-character value. Locale.ROOT keeps the digits ASCII.
        byte[] id = new byte[16];
        new SecureRandom().nextBytes(id);
        StringBuilder value = new StringBuilder();
        for (byte b : id) {
            value.append(String.format(Locale.ROOT, "%02x", b));
        }
        return bCookie(value.toString(), B_COOKIE_LIFETIME_SECONDS);
    }

    private static HttpCookie bCookie(String value, long maxAgeSeconds) {
        // A cookie named "B", version 0, for the whole .yahoo.com domain from path "/". The
        // max-age is relative to when the cookie object is created.
        HttpCookie cookie = new HttpCookie("B", value);
        cookie.setDomain(B_COOKIE_DOMAIN);
        cookie.setPath("/");
        cookie.setVersion(0);
        cookie.setMaxAge(maxAgeSeconds);
        return cookie;
    }
}
