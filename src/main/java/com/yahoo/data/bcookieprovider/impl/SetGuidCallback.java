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
    public final void onCompleted(int i, String str, String str2, String str3) {
        // Only the second and fourth arguments are kept, as guid and elsid. The third is dropped.
        this.task.actor.runAsync(new SetGuidResultTask(this, i, str, str3));
    }
}
