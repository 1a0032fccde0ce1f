/*
 * Immutable request made through Builder, carrying only the app notification flag that the manager
 * writes into the payload as appNotification.
 */
package com.quatador.mobile.shadowfax;

/**
 * What a notification module registers for.
 */
public final class RegisterRequest {
    private final boolean appNotificationEnabled;

    private RegisterRequest(boolean appNotificationEnabled) {
        this.appNotificationEnabled = appNotificationEnabled;
    }

    public boolean isAppNotificationEnabled() {
        return appNotificationEnabled;
    }

    public static final class Builder {
        private boolean appNotificationEnabled;

        public Builder enableAppNotification(boolean enabled) {
            appNotificationEnabled = enabled;
            return this;
        }

        public RegisterRequest build() {
            // An unset flag builds false; each build makes a new request, so one builder can build
            // several.
            return new RegisterRequest(appNotificationEnabled);
        }
    }
}
