package com.flurry.android.impl.ads.core.util;

import java.io.Closeable;
import java.io.IOException;

public final class GeneralUtil {
    private GeneralUtil() {
    }

    /** Closes closeable when there is one, ignoring failures to close. */
    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
