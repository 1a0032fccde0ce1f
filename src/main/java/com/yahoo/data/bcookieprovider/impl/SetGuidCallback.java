package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

/**
 * Re-posts the account identifier result to the task's actor instead of handling it on the
 * caller's thread.
 */
public final class SetGuidCallback implements InternalCallback.InternalAccountIdentifiersSetCallback {
    public final SetGuidTask task;

    public SetGuidCallback(SetGuidTask task) {
        this.task = task;
    }

    @Override
    public final void onCompleted(int status, String guid, String esid, String elsid) {
        // Only the guid and the elsid are kept. The esid is dropped.
        this.task.actor.runAsync(new SetGuidResultTask(this, status, guid, elsid));
    }
}
