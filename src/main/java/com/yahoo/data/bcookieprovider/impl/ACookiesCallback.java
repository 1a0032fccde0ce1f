/*
 * Receives the A-cookie set for all top-level domains and posts it, wrapped in an
 * UpdateACookiesTask, to the fetch task's actor through runAsync, so the stored data is replaced
 * there and not in the callback itself.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.vzm.mobile.acookieprovider.ACookieData;
import com.vzm.mobile.acookieprovider.ACookiesForAllTLDsCallback;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class ACookiesCallback implements ACookiesForAllTLDsCallback {
    public final FetchACookiesTask task;

    public ACookiesCallback(FetchACookiesTask task) {
        this.task = task;
    }

    @Override
    public final void onACookiesForAllTLDsReady(@NotNull Set<ACookieData> cookies) {
        this.task.actor.runAsync(new UpdateACookiesTask(this, cookies));
    }
}
