/*
 * Logs, through the web cookie helper, that account login cookies were flushed.
 */
package com.yahoo.mobile.client.android.abu.common.cookies;

public final class SetAccountCookiesTask implements Runnable {
    @Override
    public final void run() {
        OathCookieManager.WebCookiesHelper.flushLoginCookies();
    }
}
