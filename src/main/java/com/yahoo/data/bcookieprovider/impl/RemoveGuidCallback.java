package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.internal.InternalCallback;

public final class RemoveGuidCallback implements InternalCallback.InternalAccountIdentifiersSetCallback {
    public final RemoveGuidTask task;

    public RemoveGuidCallback(RemoveGuidTask task) {
        this.task = task;
    }

    @Override
    public final void onCompleted(int i, String str, String str2, String str3) {
        // Keeps the third and fourth arguments, which become the new esid and elsid.
        this.task.actor.runAsync(new RemoveGuidResultTask(this, i, str2, str3));
    }
}
