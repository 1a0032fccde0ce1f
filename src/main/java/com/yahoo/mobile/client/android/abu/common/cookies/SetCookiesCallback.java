package com.yahoo.mobile.client.android.abu.common.cookies;

import com.yahoo.data.bcookieprovider.BCookieProvider;

/**
 * Completion of the Y/T cookie hand-over to the B-cookie provider: reports the result to the cookie
 * manager, which then runs onDone.
 */
public final class SetCookiesCallback implements BCookieProvider.CompletionCallback {
    private final Runnable onDone;
    private final boolean isLogin;

    public SetCookiesCallback(Runnable onDone, boolean isLogin) {
        this.onDone = onDone;
        this.isLogin = isLogin;
    }

    @Override
    public void onCompleted(int code, BCookieProvider provider) {
        OathCookieManager.handleYTCookiesSet(isLogin, onDone, code, provider);
    }
}
