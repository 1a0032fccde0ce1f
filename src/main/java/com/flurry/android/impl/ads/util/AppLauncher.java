package com.flurry.android.impl.ads.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Launches the apps an ad points at, except the packages put on its block list.
 */
public final class AppLauncher {
    private static final Set<String> blacklistApps = Collections.synchronizedSet(new HashSet<>());

    private AppLauncher() {
    }

    public static void addBlacklistApp(String packageName) {
        blacklistApps.add(packageName);
    }

}
