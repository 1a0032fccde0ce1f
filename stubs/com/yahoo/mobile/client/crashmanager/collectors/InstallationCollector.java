// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class InstallationCollector {
    private static final String PREFS = "YCrashManagerInstallation";
    private static final String KEY = "installation_id";

    private InstallationCollector() {}

    /** A random id made on first use and kept for the installation. */
    public static synchronized String installationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, id).commit();
        }
        return id;
    }
}
