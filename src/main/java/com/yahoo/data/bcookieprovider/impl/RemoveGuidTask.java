/*
 * Starts removing the guid by calling accountIdentifiers.removeGuid with an empty guid and owner's
 * current esid and elsid; RemoveGuidCallback carries the reply back to actor, where
 * RemoveGuidResultTask applies it.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.BCookieProvider;

public final class RemoveGuidTask implements Runnable {
    public final BCookieProviderImpl owner;
    public final BCookieProviderImpl actor;
    public final BCookieProvider.CompletionCallback callback;

    public RemoveGuidTask(BCookieProviderImpl owner, BCookieProviderImpl actor, BCookieProvider.CompletionCallback callback) {
        this.owner = owner;
        this.actor = actor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.owner.accountIdentifiers.removeGuid("", this.owner.esid, this.owner.elsid, new RemoveGuidCallback(this));
    }
}
