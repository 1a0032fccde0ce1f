package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

public final class SetGuidWithSidCallback implements InternalCallback.InternalAccountIdentifiersSetCallback {
    public final SetGuidWithSidTask task;

    public SetGuidWithSidCallback(SetGuidWithSidTask task) {
        this.task = task;
    }

    @Override
    public final void onCompleted(int i, String str, String str2, String str3) {
        // Unlike SetGuidCallback, this keeps the second and third arguments, as guid and sid. The
        // fourth is dropped.
        this.task.actor.runAsync(new SetGuidWithSidResultTask(this, i, str, str2));
    }
}
