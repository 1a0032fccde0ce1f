/*
 * Applies the outcome of setting a guid with a session id. On status 0 it stores the returned
 * guid, stores sid as owner's esid, sets elsid to an empty string, rebuilds CookieData, reports 0
 * to the optional callback and queues a CookieChangeTask; any other status changes nothing and
 * reports 4.
 */
package com.yahoo.data.bcookieprovider.impl;

public final class SetGuidWithSidResultTask implements Runnable {
    public final SetGuidWithSidCallback parent;
    public final int status;
    public final String guid;
    public final String sid;

    public SetGuidWithSidResultTask(SetGuidWithSidCallback parent, int status, String guid, String sid) {
        this.parent = parent;
        this.status = status;
        this.guid = guid;
        this.sid = sid;
    }

    @Override
    public final void run() {
        SetGuidWithSidTask task = parent.task;
        if (status == 0) {
            task.owner.guid = guid;
            task.owner.esid = sid;
            task.owner.elsid = "";
            task.owner.cookieData = BCookieProviderImpl.rebuildCookieData(task.owner, task.owner.cookieData);
            if (task.callback != null) {
                task.callback.onCompleted(0, task.actor);
            }
            task.owner.runAsync(new CookieChangeTask(task.owner, null, task.owner));
            return;
        }
        if (task.callback != null) {
            task.callback.onCompleted(4, task.actor);
        }
    }
}
