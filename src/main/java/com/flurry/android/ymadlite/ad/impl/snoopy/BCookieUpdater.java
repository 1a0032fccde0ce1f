/*
 * Runnable that finishes a B cookie refresh: when the error code is 0 and the provider's cookie
 * data holds an unexpired B cookie, it stores that cookie's value on the helper reached through
 * the callback, otherwise leaving the old value. It logs the current cookie and the error code in
 * every case.
 */
package com.flurry.android.ymadlite.ad.impl.snoopy;

import com.flurry.android.impl.ads.core.log.Flog;
import com.yahoo.data.bcookieprovider.BCookieProvider;
import com.yahoo.data.bcookieprovider.CookieData;

public final class BCookieUpdater implements Runnable {
    public final int error;
    public final BCookieProvider provider;
    public final BCookieCallback callback;

    public BCookieUpdater(BCookieCallback callback, int error, BCookieProvider provider) {
        this.callback = callback;
        this.error = error;
        this.provider = provider;
    }

    @Override
    public final void run() {
        BCookieCallback callback = this.callback;
        int error = this.error;
        if (error == 0) {
            CookieData data = provider.getCookieData();
            if (data != null) {
                if (data.bCookie != null && !data.bCookie.hasExpired()) {
                    callback.helper.bCookie = data.bCookie.getValue();
                }
            }
        } Flog.v("com.flurry.android.ymadlite.ad.impl.snoopy.YahooSnoopyHelper", "[getBC] c: " + callback.helper.bCookie + ". [error]: " + error);
    }
}
