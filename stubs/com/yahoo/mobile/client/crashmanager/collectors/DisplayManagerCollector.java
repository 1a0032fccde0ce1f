// Stand-in for the crash manager's collectors (com.yahoo.mobile.client.crashmanager.collectors: not in the tree,
// the maker's code is not taken from a registry): reads what the report fields name from the platform.
package com.yahoo.mobile.client.crashmanager.collectors;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;

public final class DisplayManagerCollector {
    private DisplayManagerCollector() {}

    /** Each display's id, name, size, density and refresh rate. */
    public static String collectDisplays(Context context) {
        DisplayManager manager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        StringBuilder b = new StringBuilder();
        if (manager == null) {
            return b.toString();
        }
        for (Display display : manager.getDisplays()) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            b.append(display.getDisplayId()).append(": ").append(display.getName())
                    .append(' ').append(metrics.widthPixels).append('x').append(metrics.heightPixels)
                    .append(" dpi=").append(metrics.densityDpi)
                    .append(" rotation=").append(display.getRotation())
                    .append(" refreshRate=").append(display.getRefreshRate()).append('\n');
        }
        return b.toString();
    }
}
