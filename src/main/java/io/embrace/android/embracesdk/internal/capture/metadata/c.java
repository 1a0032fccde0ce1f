/*
 * Callable that computes a React Native bundle id from the tracker's context, the bundle URL given
 * at construction and the id from getRnBundleId. It stores the result through
 * setJavaScriptBundleId when a persist flag was supplied, then returns it.
 */
package io.embrace.android.embracesdk.internal.capture.metadata;

import android.content.Context;

import java.util.concurrent.Callable;

public final class c implements Callable {
    public final RnBundleIdTrackerImpl a;
    public final String b;
    public final Boolean c;

    public c(RnBundleIdTrackerImpl rnBundleIdTrackerImpl, String bundleUrl, Boolean persist) {
        this.a = rnBundleIdTrackerImpl;
        this.b = bundleUrl;
        this.c = persist;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RnBundleIdTrackerImpl.Companion companion = RnBundleIdTrackerImpl.Companion;
        RnBundleIdTrackerImpl rnBundleIdTrackerImpl = this.a;
        Context context = rnBundleIdTrackerImpl.b;
        String rnBundleId = rnBundleIdTrackerImpl.a.getRnBundleId();
        String bundleId = companion.computeReactNativeBundleId$embrace_android_core_release(context, this.b, rnBundleId);
        Boolean persist = this.c;
        // Only nullness is checked, so Boolean.FALSE still stores the id; only a null flag skips
        // storing.
        if (persist != null) {
            this.a.d.setJavaScriptBundleId(bundleId);
        }
        return bundleId;
    }
}
