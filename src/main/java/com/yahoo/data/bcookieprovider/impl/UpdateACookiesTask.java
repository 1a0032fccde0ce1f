/*
 * Stores a freshly fetched A-cookie set on owner, both as latestACookieData and as the contents of
 * aCookieData, which is cleared first so cookies from the previous fetch do not remain. It then
 * rebuilds CookieData and queues a CookieChangeTask each time, whether or not the cookies differ.
 */
package com.yahoo.data.bcookieprovider.impl;

import java.util.Set;

public final class UpdateACookiesTask implements Runnable {
    public final ACookiesCallback parent;
    public final Set cookies;

    public UpdateACookiesTask(ACookiesCallback parent, Set cookies) {
        this.parent = parent;
        this.cookies = cookies;
    }

    @Override
    public final void run() {
        FetchACookiesTask task = parent.task;
        task.owner.latestACookieData = cookies;
        task.owner.aCookieData.clear();
        task.owner.aCookieData.addAll(cookies);
        task.owner.cookieData = BCookieProviderImpl.rebuildCookieData(task.owner, task.owner.cookieData);
        task.owner.runAsync(new CookieChangeTask(task.owner, null, task.owner));
    }
}
