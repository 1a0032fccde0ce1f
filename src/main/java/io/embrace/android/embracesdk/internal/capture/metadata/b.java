/*
 * Callable that defers the getBuildId lookup until it is run, so the value is read at call time
 * rather than at construction.
 */
package io.embrace.android.embracesdk.internal.capture.metadata;

import java.util.concurrent.Callable;

public final class b implements Callable {
    public final RnBundleIdTrackerImpl a;

    public b(RnBundleIdTrackerImpl rnBundleIdTrackerImpl) {
        this.a = rnBundleIdTrackerImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.a.a.getBuildId();
    }
}
