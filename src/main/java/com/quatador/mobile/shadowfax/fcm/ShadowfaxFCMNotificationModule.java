/*
 * Sends an FCM message to listeners. onMessageReceived tests the message's data map against every
 * filter the config supplies. For each match it hands the message to that filter's listener
 * through handleFilteredMessage. One message can reach several listeners, one per matching filter.
 */
package com.quatador.mobile.shadowfax.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.quatador.mobile.shadowfax.ShadowfaxNotificationManager;
import com.quatador.mobile.shadowfax.ShadowfaxNotificationModule;

/**
 * FCM notification module: hands each message to the listeners of the filters it passes.
 */
public class ShadowfaxFCMNotificationModule extends ShadowfaxNotificationModule {
    private final FCMNotificationListenerConfig config;

    public ShadowfaxFCMNotificationModule(@NonNull ShadowfaxNotificationManager manager,
                                          @NonNull FCMNotificationListenerConfig config, int notificationType) {
        super(manager, notificationType);
        this.config = config;
    }

    /** Returns true when some filter let the message through. */
    public boolean onMessageReceived(@NonNull RemoteMessage message) {
        boolean handled = false;
        // No filter stops the loop: every filter is checked even after a match, so two matching
        // filters each deliver the message once.
        for (ShadowfaxFCMNotificationFilter filter : config.getNotificationFilters()) {
            if (filter.matches(message.getData())) {
                handleFilteredMessage(filter, this, message);
                handled = true;
            }
        }
        return handled;
    }

    public static void handleFilteredMessage(@NonNull ShadowfaxFCMNotificationFilter filter,
                                             @NonNull ShadowfaxFCMNotificationModule module,
                                             @NonNull RemoteMessage message) {
        ShadowfaxFCMNotificationFilter.INotificationListener listener = filter.getNotificationListener();
        // A matching filter with no listener delivers nothing, yet onMessageReceived has already
        // counted it as handled.
        if (listener != null) {
            listener.onNotificationReceived(message);
        }
    }
}
