package com.quatador.mobile.shadowfax.messaging.notification;

/**
 * Told of a message that passed a notification filter.
 */
public interface SFXNotificationFilterListener {
    void onNotificationReceived(Object message);
}
