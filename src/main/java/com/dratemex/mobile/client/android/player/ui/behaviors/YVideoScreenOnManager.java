package com.dratemex.mobile.client.android.player.ui.behaviors;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Turns the keep-screen-on flag of an activity's window on and off for the players shown in it.
 * Call it on the UI thread.
 */
public final class YVideoScreenOnManager {

    private static final YVideoScreenOnManager INSTANCE = new YVideoScreenOnManager();

    private YVideoScreenOnManager() {
    }

    public static YVideoScreenOnManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the activity's screen on while on is true; false lets it turn off again.
     */
    public void toggleKeepScreenOn(Activity activity, boolean on) {
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
