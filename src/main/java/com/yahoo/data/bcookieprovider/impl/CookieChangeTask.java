/*
 * Sends the provider's current cookieData to one observer when `only` is set, otherwise to every
 * observer registered with the provider. impl.cookieData is read again for each call.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.BCookieProvider;

/** Tells the observers (or only the one given) of the provider's current cookie data. */
public final class CookieChangeTask implements Runnable {
    public final BCookieProviderImpl impl;
    public final BCookieProvider.CookieChangeObserver only;
    public final BCookieProvider provider;

    public CookieChangeTask(BCookieProviderImpl impl, BCookieProvider.CookieChangeObserver only, BCookieProvider provider) {
        this.impl = impl;
        this.only = only;
        this.provider = provider;
    }

    @Override
    public void run() {
        if (only != null) {
            only.onCookieChanged(provider, impl.cookieData);
            return;
        }
        // observers is a CopyOnWriteArrayList, so observers added during the loop do not disturb
        // it.
        for (BCookieProvider.CookieChangeObserver observer : impl.observers) {
            observer.onCookieChanged(provider, impl.cookieData);
        }
    }
}
