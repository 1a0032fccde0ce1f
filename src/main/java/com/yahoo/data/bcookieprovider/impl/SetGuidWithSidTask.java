/*
 * Starts setting the guid with a session id by calling accountIdentifiers.setGuidWitheSid;
 * SetGuidWithSidCallback posts the reply to actor, where SetGuidWithSidResultTask stores guid and
 * esid and clears elsid.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.BCookieProvider;

public final class SetGuidWithSidTask implements Runnable {
    public final BCookieProviderImpl owner;
    public final String guid;
    public final String elsid;
    public final BCookieProviderImpl actor;
    public final BCookieProvider.CompletionCallback callback;

    public SetGuidWithSidTask(BCookieProviderImpl owner, String guid, String elsid, BCookieProviderImpl actor, BCookieProvider.CompletionCallback callback) {
        this.owner = owner;
        this.guid = guid;
        this.elsid = elsid;
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The value held in elsid goes out as the second argument; from the reply, the esid is
        // what gets stored.
        this.owner.accountIdentifiers.setGuidWitheSid(this.guid, this.elsid, new SetGuidWithSidCallback(this));
    }
}
