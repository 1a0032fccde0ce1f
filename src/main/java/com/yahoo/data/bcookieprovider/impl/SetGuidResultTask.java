/*
 * Applies the outcome of setting a guid with an elsid. On status 0 it stores the returned guid and
 * elsid on owner, sets esid to an empty string, rebuilds CookieData, reports 0 to the optional
 * callback and queues a CookieChangeTask; any other status changes nothing and reports 3.
 */
package com.yahoo.data.bcookieprovider.impl;

public final class SetGuidResultTask implements Runnable {
    public final SetGuidCallback parent;
    public final int status;
    public final String guid;
    public final String elsid;

    public SetGuidResultTask(SetGuidCallback parent, int status, String guid, String elsid) {
        this.parent = parent;
        this.status = status;
        this.guid = guid;
        this.elsid = elsid;
    }

    @Override
    public final void run() {
        SetGuidTask task = parent.task;
        if (status == 0) {
            task.owner.guid = guid;
            task.owner.elsid = elsid;
            task.owner.esid = "";
            task.owner.cookieData = BCookieProviderImpl.rebuildCookieData(task.owner, task.owner.cookieData);
            if (task.callback != null) {
                task.callback.onCompleted(0, task.actor);
            }
            task.owner.runAsync(new CookieChangeTask(task.owner, null, task.owner));
            return;
        }
        if (task.callback != null) {
            task.callback.onCompleted(3, task.actor);
        }
    }
}
