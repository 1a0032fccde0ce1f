/*
 * Receives a changed privacy cookie value and its cookie list and posts them, as a SetCookiesTask,
 * to impl through runAsync; that task then stores them on owner and rebuilds its CookieData.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

import java.net.HttpCookie;
import java.util.List;

public final class PrivacyCookieCallback implements InternalCallback.PrivacyCookieChangeCallback {
    public final BCookieProviderImpl owner;
    public final BCookieProviderImpl impl;

    public PrivacyCookieCallback(BCookieProviderImpl owner, BCookieProviderImpl impl) {
        this.impl = impl;
        this.owner = owner;
    }

    @Override
    public final void onCompleted(int status, String privacyCookieValue, List<HttpCookie> cookies) {
        this.impl.runAsync(new SetCookiesTask(this, privacyCookieValue, cookies));
    }
}
