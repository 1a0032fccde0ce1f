/*
 * Loads the A-cookies for all top-level domains into a BCookieCacheStore's cookie store and then
 * releases the store's paused queue. The provider answers through a callback, which posts the
 * copying work to actor with runAsync. That runnable adds each entry's A1 and A3 cookies and the
 * first cookie parsed from its A1S string, then resumes pausedQueue and sets aCookiesLoaded.
 */
package com.yahoo.data.bcookieprovider.impl;

import android.util.Log;

import com.vzm.mobile.acookieprovider.ACookieData;
import com.vzm.mobile.acookieprovider.ACookiesForAllTLDsCallback;
import com.yahoo.actorkit.Actor;

import java.net.HttpCookie;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class LoadACookiesTask implements Runnable {
    public final BCookieCacheStore store;
    public final BCookieCacheStore actor;

    public LoadACookiesTask(BCookieCacheStore store, BCookieCacheStore actor) {
        this.store = store;
        this.actor = actor;
    }

    @Override
    public final void run() {
        this.store.aCookieProvider.getACookieForAllTLDs(new ACookiesForAllTLDsCallback() {
            @Override
            public final void onACookiesForAllTLDsReady(@NotNull final Set<ACookieData> cookies) {
                // The store is not touched in the callback itself; the work is posted to actor
                // through runAsync.
                Actor actor = LoadACookiesTask.this.actor;
                Runnable anonymousClass1 = new Runnable() {
                    @Override
                    public final void run() {
                        // The received set is copied into a new HashSet before it is iterated.
                        Set<ACookieData> aCookieList = new HashSet();
                        aCookieList.addAll(cookies);
                        for (ACookieData aCookieData : aCookieList) {
                            HttpCookie aCookie = aCookieData.getA1CookieHttpCookie();
                            HttpCookie aoCookie = aCookieData.getA3CookieHttpCookie();
                            // A null A1 or A3 cookie is skipped; the other one is still added.
                            if (aCookie != null) {
                                store.cookieStore.add(null, aCookie);
                            }
                            if (aoCookie != null) {
                                store.cookieStore.add(null, aoCookie);
                            }
                            String a1sCookieString = aCookieData.getA1sCookieString();
                            try {
                                // HttpCookie.parse throws IllegalArgumentException on a malformed
                                // string and NullPointerException on null; both are only logged,
                                // and the A1 and A3 cookies already added for this entry stay in
                                // the store.
                                List<HttpCookie> a1sCookie = HttpCookie.parse(a1sCookieString);
                                if (!a1sCookie.isEmpty()) {
                                    // only the first parsed cookie is added
                                    store.cookieStore.add(null, a1sCookie.get(0));
                                }
                            } catch (IllegalArgumentException e3) {
                                Log.d("BCookieProvider", "Invalid A1SCookie string");
                            } catch (NullPointerException e2) {
                                Log.d("BCookieProvider", "A1SCookie string is null");
                            }
                        }
                        // Resume once the cookies have been added
                        store.pausedQueue.resume();
                        // The flag is set only after every entry has been added and the queue
                        // resumed.
                        store.aCookiesLoaded = true;
                    }
                };
                actor.runAsync(anonymousClass1);
            }
        });
    }
}
