// Stand-in for the com.verizon.ads SDK's start: it records that the SDK was started for a site id;
// ad factories refuse to load before it.
package com.verizon.ads.edition;

import android.app.Application;

public final class StandardEdition {
    private static volatile String siteId;

    private StandardEdition() {
    }

    public static boolean initialize(Application application, String id) {
        if (application == null || id == null || id.isEmpty()) {
            return false;
        }
        siteId = id;
        return true;
    }

    public static boolean isInitialized() {
        return siteId != null;
    }
}
