package com.quatador.mobile.shadowfax;

import androidx.annotation.NonNull;

/**
 * Common types of the push SDK.
 */
public final class Shadowfax {
    private Shadowfax() {
    }

    /**
     * Told of each new push token of a notification module.
     */
    public interface TokenChangeListener {
        void onTokenChange(@NonNull String pushToken);
    }
}
