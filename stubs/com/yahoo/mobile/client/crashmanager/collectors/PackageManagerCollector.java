// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageManagerCollector {
    private PackageManagerCollector() {}

    /** Who installed the app; null when the platform doesn't know. */
    public static String getInstallerPackageName(Context context) {
        try {
            return context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                    .getInstallingPackageName();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The app's own package info; null when the package manager has none. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The WebView package in use, as [{package_name, version_name, version_code}]; empty when none. */
    public static JSONArray getWebViewPackageJson(Context context) throws JSONException {
        JSONArray packages = new JSONArray();
        PackageInfo info = WebView.getCurrentWebViewPackage();
        if (info != null) {
            JSONObject p = new JSONObject();
            p.put("package_name", info.packageName);
            p.put("version_name", info.versionName);
            p.put("version_code", info.getLongVersionCode());
            packages.put(p);
        }
        return packages;
    }
}
