/*
 * Callable that resolves the React Native bundle id. It returns the stored id when both the stored
 * bundle URL and the stored id are non-empty. Otherwise it computes one from the context, the
 * stored URL and the id given by getRnBundleId.
 */
package io.embrace.android.embracesdk.internal.capture.metadata;

import android.content.Context;

import java.util.concurrent.Callable;

public final class a_2 implements Callable {
    public final RnBundleIdTrackerImpl a;

    public a_2(RnBundleIdTrackerImpl rnBundleIdTrackerImpl) {
        this.a = rnBundleIdTrackerImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RnBundleIdTrackerImpl rnBundleIdTrackerImpl = this.a;
        String bundleUrl = rnBundleIdTrackerImpl.d.getJavaScriptBundleURL();
        String bundleId = rnBundleIdTrackerImpl.d.getJavaScriptBundleId();
        // A null or empty URL forces computation even when an id is stored, and so does a stored
        // URL paired with an empty id.
        if (!(bundleUrl == null || bundleUrl.length() == 0) && bundleId != null && bundleId.length() != 0) {
            return bundleId;
        }
        Context context = rnBundleIdTrackerImpl.b;
        String rnBundleId = rnBundleIdTrackerImpl.a.getRnBundleId();
        return RnBundleIdTrackerImpl.Companion.computeReactNativeBundleId$embrace_android_core_release(context, bundleUrl, rnBundleId);
    }
}
