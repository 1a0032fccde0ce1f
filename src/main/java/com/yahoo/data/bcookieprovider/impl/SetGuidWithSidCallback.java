package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

public final class SetGuidWithSidCallback implements InternalCallback.InternalAccountIdentifiersSetCallback {
    public final SetGuidWithSidTask task;

    public SetGuidWithSidCallback(SetGuidWithSidTask task) {
        this.task = task;
    }

    @Override
    public final void onCompleted(int status, String guid, String esid, String elsid) {
        // Unlike SetGuidCallback, this keeps the guid and the esid. The elsid is dropped.
        this.task.actor.runAsync(new SetGuidWithSidResultTask(this, status, guid, esid));
    }
}
