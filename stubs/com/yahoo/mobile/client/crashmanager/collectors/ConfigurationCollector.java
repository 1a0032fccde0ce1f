// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.Context;
import android.content.res.Configuration;

public final class ConfigurationCollector {
    private ConfigurationCollector() {}

    /** The resources' configuration, one "name=value" line each; the locale only when asked. */
    public static String collectConfiguration(Context context, boolean includeLocaleName) {
        Configuration c = context.getResources().getConfiguration();
        StringBuilder b = new StringBuilder();
        b.append("orientation=").append(c.orientation).append('\n');
        b.append("screenLayout=").append(c.screenLayout).append('\n');
        b.append("screenWidthDp=").append(c.screenWidthDp).append('\n');
        b.append("screenHeightDp=").append(c.screenHeightDp).append('\n');
        b.append("densityDpi=").append(c.densityDpi).append('\n');
        b.append("fontScale=").append(c.fontScale).append('\n');
        b.append("uiMode=").append(c.uiMode).append('\n');
        b.append("touchscreen=").append(c.touchscreen).append('\n');
        b.append("keyboard=").append(c.keyboard).append('\n');
        if (includeLocaleName) {
            b.append("locale=").append(c.getLocales().toLanguageTags()).append('\n');
        }
        return b.toString();
    }
}
