package com.dratemex.mobile.client.android.player.ui.widget;

import android.content.res.Resources;
import android.util.TypedValue;

/** Looks up what a theme sets an attribute to. */
public final class ResourceResolver {

    private ResourceResolver() {
    }

    /** The resource id the theme gives the attribute, or 0 when the theme leaves it unset. */
    public static int resolveThemeResourceId(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        if (theme == null || !theme.resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId;
    }
}
