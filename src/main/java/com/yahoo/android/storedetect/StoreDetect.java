package com.yahoo.android.storedetect;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Caches the installer lookup in static fields shared by every caller. The getters detect once, on
 * first use, under lock, and then keep returning the cached values until refreshCache runs.
 */
public class StoreDetect {
    public final static int INSTALLER_UNKNOWN = 1000;

    public final static int INSTALLER_NONE = 0;
    public final static int INSTALLER_GOOGLE = 10;
    public final static int INSTALLER_AMAZON = 20;

    public final static int CONFIDENCE_HIGH = 30;
    public final static int CONFIDENCE_MEDIUM = 20;
    public final static int CONFIDENCE_LOW = 10;

    public final static String PACKAGE_GOOGLE = "com.android.vending";
    public final static String PACKAGE_GOOGLE_ALT = "com.google.android.feedback";
    public final static String PACKAGE_AMAZON = "com.amazon.venezia";

    public static final Object lock = new Object();

    /**
     * Set only by detectInstallerPackage, after all three result fields are written. Once true,
     * the getters skip detection.
     */
    public static boolean initialized = false;

    public static String installerPackageName = null;
    public static int installerId;
    public static int detectionConfidence;

    /**
     * Query the installer package and cache the result.
     */
    public static void detectInstallerPackage(Context context) {
        // Both the package manager and the package name being queried come from the application
        // context.
        Context appContext = context.getApplicationContext();
        PackageManager packageManager = appContext.getPackageManager();
        installerPackageName = packageManager.getInstallerPackageName(appContext.getPackageName());
        // A null installer name, for example on a sideloaded app, maps to INSTALLER_NONE with low
        // confidence.
        if (installerPackageName == null) {
            installerId = INSTALLER_NONE;
            detectionConfidence = CONFIDENCE_LOW;
        } else if (installerPackageName.startsWith(PACKAGE_AMAZON)) {
            installerId = INSTALLER_AMAZON;
            detectionConfidence = CONFIDENCE_HIGH;
        } else if (installerPackageName.startsWith(PACKAGE_GOOGLE)
                || installerPackageName.startsWith(PACKAGE_GOOGLE_ALT)) {
            installerId = INSTALLER_GOOGLE;
            detectionConfidence = CONFIDENCE_HIGH;
        } else {
            Log.i("StoreDetect", "Unknown installer " + installerPackageName);
            installerId = INSTALLER_UNKNOWN;
            detectionConfidence = CONFIDENCE_LOW;
        }
        initialized = true;

    }

    /**
     * Returns the Google/Amazon enum that best describes the installer's store, if available.
     *
     * If the installer cannot be identified or the application was sideloaded, query the package
     * manager for the Google play store, and then the Amazon app store. If none is found, return
     * INSTALLER_UNKNOWN.
     *
     * @param context context used to access the package manager
     * @return Google/Amazon enum that best describes the installer's store or, if not available,
     *         the first official app store found, or INSTALLER_UNKNOWN.
     */
    public static int detectInstallerOrAvailableAppStore(Context context) {
        // This local shadows the static field, so a store found by the fallback below is returned
        // but never cached.
        int installerId = getInstallerId(context);
        if (installerId == INSTALLER_UNKNOWN || installerId == INSTALLER_NONE) {
            // Installer not identified: look for an installed app store instead.
            PackageManager packageManager = context.getPackageManager();
            // Probe order is the Google package, then the Google alternate, then Amazon. The first
            // installed one wins, and if none is found the result is INSTALLER_UNKNOWN.
            try {
                packageManager.getApplicationInfo(PACKAGE_GOOGLE, 0);
                installerId = INSTALLER_GOOGLE;
            } catch (PackageManager.NameNotFoundException e) {
                try {
                    packageManager.getApplicationInfo(PACKAGE_GOOGLE_ALT, 0);
                    installerId = INSTALLER_GOOGLE;
                } catch (PackageManager.NameNotFoundException e2) {
                    try {
                        packageManager.getApplicationInfo(PACKAGE_AMAZON, 0);
                        installerId = INSTALLER_AMAZON;
                    } catch (PackageManager.NameNotFoundException ignored) {
                        installerId = INSTALLER_UNKNOWN;
                    }
                }
            }
        }
        return installerId;
    }

    /**
     * Check cache and detect installer package name/id if not already cached.
     *
     * @return Google/Amazon enum that best describes the installer, INSTALLER_NONE or
     *         INSTALLER_UNKNOWN.
     */
    public static int getInstallerId(Context context) {
        synchronized (lock) {
            if (!initialized) {
                detectInstallerPackage(context);
            }
        }
        return installerId;
    }

    /**
     * Check cache and detect installer package name/id if not already cached.
     *
     * @return Retrieve the known installer package or null if unknown or sideloaded.
     */
    public static String getInstallerPackageName(Context context) {
        synchronized (lock) {
            if (!initialized) {
                detectInstallerPackage(context);
            }
        }
        return installerPackageName;
    }

    /**
     * Check cache and detect installer package name/id if not already cached.
     *
     * @return Retrieve the installer detection "confidence" which is a static value. If you see
     * "30", that means that there's good reason to believe that this is from a known installer.
     * If you see "10" that means the installer is unknown, or this is a sideloaded application.
     */
    public static int getDetectionConfidence(Context context) {
        synchronized (lock) {
            if (!initialized) {
                detectInstallerPackage(context);
            }
        }
        return detectionConfidence;
    }

    /**
     * Ensure that StoreDetect re-caches the installer. This is blocking.
     */
    public static void refreshCache(Context context) {
        // Re-runs detection even when already initialized, holding the same lock as the getters.
        synchronized (lock) {
            detectInstallerPackage(context);
        }
    }

}
