/*
 * Starts setting the guid with its elsid by calling accountIdentifiers.setGuidWithElsid;
 * SetGuidCallback posts the reply to actor, where SetGuidResultTask stores guid and elsid, clears
 * esid and reports to callback, which may be null.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.BCookieProvider;

public final class SetGuidTask implements Runnable {
    public final BCookieProviderImpl owner;
    public final String guid;
    public final String elsid;
    public final BCookieProviderImpl actor;
    public final BCookieProvider.CompletionCallback callback;

    public SetGuidTask(BCookieProviderImpl owner, String guid, String elsid, BCookieProviderImpl actor, BCookieProvider.CompletionCallback callback) {
        this.owner = owner;
        this.guid = guid;
        this.elsid = elsid;
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.owner.accountIdentifiers.setGuidWithElsid(this.guid, this.elsid, new SetGuidCallback(this));
    }
}
