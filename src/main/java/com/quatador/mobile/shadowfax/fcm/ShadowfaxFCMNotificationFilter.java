/*
 * Adds to the shared path-and-value matching one replaceable listener slot for FCM messages that
 * pass the filter.
 */
package com.quatador.mobile.shadowfax.fcm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.messaging.RemoteMessage;
import com.quatador.mobile.shadowfax.ShadowfaxNotificationFilter;

/**
 * A filter of FCM messages with the listener that gets the messages it lets through.
 */
public class ShadowfaxFCMNotificationFilter extends ShadowfaxNotificationFilter {
    /**
     * May stay null, so a filter can exist with no one to receive its messages; readers of the
     * getter must allow for that.
     */
    @Nullable
    private INotificationListener notificationListener;

    public interface INotificationListener {
        void onNotificationReceived(@NonNull RemoteMessage message);
    }

    public void setNotificationListener(@Nullable INotificationListener listener) {
        // Replaces any earlier listener; null empties the slot, and getNotificationListener then
        // returns null.
        notificationListener = listener;
    }

    @Nullable
    public INotificationListener getNotificationListener() {
        return notificationListener;
    }
}
