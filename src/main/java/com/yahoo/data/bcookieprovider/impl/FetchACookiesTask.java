/*
 * Asks owner's A-cookie provider for the cookies of all top-level domains; the ACookiesCallback
 * passed along routes the answer to actor, where UpdateACookiesTask stores it.
 */
package com.yahoo.data.bcookieprovider.impl;

public final class FetchACookiesTask implements Runnable {
    public final BCookieProviderImpl owner;
    public final BCookieProviderImpl actor;

    public FetchACookiesTask(BCookieProviderImpl owner, BCookieProviderImpl actor) {
        this.owner = owner;
        this.actor = actor;
    }

    @Override
    public final void run() {
        this.owner.aCookieProvider.getACookieForAllTLDs(new ACookiesCallback(this));
    }
}
