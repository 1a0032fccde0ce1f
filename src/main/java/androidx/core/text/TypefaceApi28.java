package androidx.core.text;

import android.graphics.Typeface;

/**
 * API 28 call kept apart from its caller: the given font at weight 900, not italic (the same weight
 * the caller uses below API 28).
 */
public final class TypefaceApi28 {
    public static Typeface create(Typeface family) {
        return Typeface.create(family, 900, false);
    }
}
