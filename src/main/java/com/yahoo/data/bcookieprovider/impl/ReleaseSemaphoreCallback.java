/*
 * Completion callback that releases one permit on the given semaphore whatever the result code, so
 * a thread blocked in acquire can continue once the operation finishes.
 */
package com.yahoo.data.bcookieprovider.impl;

import com.yahoo.data.bcookieprovider.BCookieProvider;

import java.util.concurrent.Semaphore;

public final class ReleaseSemaphoreCallback implements BCookieProvider.CompletionCallback {
    public final Semaphore semaphore;

    public ReleaseSemaphoreCallback(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final void onCompleted(int code, BCookieProvider provider) {
        this.semaphore.release(1);
    }
}
