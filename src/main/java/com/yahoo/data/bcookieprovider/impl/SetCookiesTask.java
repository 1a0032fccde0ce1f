/*
 * Stores a new privacy cookie value and cookie list on the callback's owner, rebuilds its
 * CookieData, and then calls onPrivacyCookiesChanged.
 */
package com.yahoo.data.bcookieprovider.impl;

import java.util.List;

public final class SetCookiesTask implements Runnable {
    public final PrivacyCookieCallback callback;
    public final String value;
    public final List cookies;

    public SetCookiesTask(PrivacyCookieCallback callback, String value, List cookies) {
        this.callback = callback;
        this.value = value;
        this.cookies = cookies;
    }

    @Override
    public final void run() {
        PrivacyCookieCallback cb = this.callback;
        cb.owner.privacyCookieValue = value;
        BCookieProviderImpl impl = cb.owner;
        // A null list is allowed here: CookieSetTask skips a null privacyCookies when it builds
        // its store.
        impl.privacyCookies = cookies;
        impl.cookieData = BCookieProviderImpl.rebuildCookieData(impl, impl.cookieData);
        BCookieProviderImpl impl2 = cb.owner;
        BCookieProviderImpl.onPrivacyCookiesChanged(impl2, null);
    }
}
