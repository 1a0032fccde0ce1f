package com.yahoo.mobile.client.share.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers the app's modules share.
 */
public final class AndroidUtil {
    private AndroidUtil() {
    }

    /**
     * A copy of the drawable tinted with the colour; the shared drawable (and every other user of
     * it) keeps its own colour. Null when there is no such drawable.
     */
    public static Drawable getColoredDrawableCopy(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Drawable copy = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(copy, ContextCompat.getColor(context, colorRes));
        return copy;
    }
}
