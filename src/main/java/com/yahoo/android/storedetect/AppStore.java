package com.yahoo.android.storedetect;

import android.net.Uri;

/**
 * The app stores StoreDetect tells apart, each with the market address that opens an app's page in
 * that store.
 */
public enum AppStore {
    GOOGLE(StoreDetect.INSTALLER_GOOGLE, "market://details?id="),
    AMAZON(StoreDetect.INSTALLER_AMAZON, "amzn://apps/android?p=");

    private final int installerId;
    private final String marketPrefix;

    AppStore(int installerId, String marketPrefix) {
        this.installerId = installerId;
        this.marketPrefix = marketPrefix;
    }

    /**
     * @return the store of a StoreDetect installer id, or null when the id names no store.
     */
    public static AppStore find(int installerId) {
        for (AppStore store : values()) {
            if (store.installerId == installerId) {
                return store;
            }
        }
        return null;
    }

    /**
     * @return the address that opens the page of packageName in this store.
     */
    public Uri getIntentUri(String packageName) {
        return Uri.parse(marketPrefix + packageName);
    }
}
