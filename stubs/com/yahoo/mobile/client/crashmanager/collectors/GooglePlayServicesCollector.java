// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class GooglePlayServicesCollector {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    private GooglePlayServicesCollector() {}

    /** Whether Google Play services is installed, and which version. */
    public static String collectAvailability(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return "installed " + info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "not installed";
        }
    }

    /** 1 when the app runs as an instant app, else 0. */
    public static int collectInstantAppStatus(Context context) {
        return context.getPackageManager().isInstantApp() ? 1 : 0;
    }
}
