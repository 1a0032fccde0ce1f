/*
 * Applies the outcome of a guid removal. On status 0 it stores the returned esid and elsid on
 * owner, sets guid to an empty string, rebuilds owner's CookieData, reports 0 and queues a
 * CookieChangeTask; any other status leaves owner unchanged and reports 5.
 */
package com.yahoo.data.bcookieprovider.impl;

public final class RemoveGuidResultTask implements Runnable {
    public final RemoveGuidCallback parent;
    public final int status;
    public final String esid;
    public final String elsid;

    public RemoveGuidResultTask(RemoveGuidCallback parent, int status, String esid, String elsid) {
        this.parent = parent;
        this.status = status;
        this.esid = esid;
        this.elsid = elsid;
    }

    @Override
    public final void run() {
        RemoveGuidTask task = parent.task;
        if (status == 0) {
            task.owner.esid = esid;
            task.owner.elsid = elsid;
            task.owner.guid = "";
            task.owner.cookieData = BCookieProviderImpl.rebuildCookieData(task.owner, task.owner.cookieData);
            if (task.callback != null) {
                // The caller is told before the change notification is queued.
                task.callback.onCompleted(0, task.actor);
            }
            task.owner.runAsync(new CookieChangeTask(task.owner, null, task.owner));
            return;
        }
        if (task.callback != null) {
            task.callback.onCompleted(5, task.actor);
        }
    }
}
