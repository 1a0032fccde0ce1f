/*
 * Subclasses share their service's manager, and each call here is passed straight to it. So all
 * modules of one service see the same token, registration and listener map. notificationType is
 * kept for subclasses.
 */
package com.quatador.mobile.shadowfax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A notification module of one push service: registration, token and token listeners.
 */
public abstract class ShadowfaxNotificationModule {
    protected final ShadowfaxNotificationManager manager;
    protected final int notificationType;

    protected ShadowfaxNotificationModule(@NonNull ShadowfaxNotificationManager manager, int notificationType) {
        this.manager = manager;
        this.notificationType = notificationType;
    }

    public void register(@NonNull RegisterRequest request, @Nullable IRequestCallback callback) {
        // The manager keeps one request per service, so this replaces the request remembered for
        // every module of that service.
        manager.register(request, callback);
    }

    @NonNull
    public String getPushToken() {
        return manager.getPushToken();
    }

    public void registerTokenChangeListener(@NonNull String key, @NonNull Shadowfax.TokenChangeListener listener) {
        manager.registerTokenChangeListener(key, listener);
    }
}
