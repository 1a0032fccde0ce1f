// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.Context;
import android.content.pm.FeatureInfo;

public final class DeviceFeaturesCollector {
    private DeviceFeaturesCollector() {}

    /** The system features the package manager lists, one a line. */
    public static String getFeatures(Context context) {
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        StringBuilder b = new StringBuilder();
        if (features != null) {
            for (FeatureInfo feature : features) {
                b.append(feature.name != null ? feature.name : "glEsVersion=" + feature.getGlEsVersion()).append('\n');
            }
        }
        return b.toString();
    }
}
