/*
 * Receives the reply to a guid removal and posts a RemoveGuidResultTask carrying the status, esid
 * and elsid to the task's actor through runAsync; the returned guid is not passed on.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

public final class RemoveGuidCallback implements InternalCallback.InternalAccountIdentifiersSetCallback {
    public final RemoveGuidTask task;

    public RemoveGuidCallback(RemoveGuidTask task) {
        this.task = task;
    }

    @Override
    public final void onCompleted(int status, String guid, String esid, String elsid) {
        // Keeps the esid and elsid, which become the new ones.
        this.task.actor.runAsync(new RemoveGuidResultTask(this, status, esid, elsid));
    }
}
