/*
 * Logs, through the web cookie helper, that expired account cookies were flushed.
 */
package com.yahoo.mobile.client.android.abu.common.cookies;

public final class ExpireAccountCookiesTask implements Runnable {
    @Override
    public final void run() {
        OathCookieManager.WebCookiesHelper.flushLogoutCookies();
    }
}
