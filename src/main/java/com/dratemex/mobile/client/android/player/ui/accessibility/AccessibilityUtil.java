package com.dratemex.mobile.client.android.player.ui.accessibility;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * Tells users of a screen reader what a control did: the text is announced only while
 * accessibility is on.
 */
public class AccessibilityUtil {

    public static void notifyUserForAction(View view, String text) {
        AccessibilityManager manager =
                (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            view.announceForAccessibility(text);
        }
    }
}
