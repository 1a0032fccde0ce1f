package com.quatador.mobile.shadowfax.adm;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatador.mobile.shadowfax.ShadowfaxNotificationFilter;

/**
 * A filter of ADM messages (delivered as intents) with the listener of the messages it lets through.
 */
public class ShadowfaxADMNotificationFilter extends ShadowfaxNotificationFilter {
    @Nullable
    private INotificationListener notificationListener;

    public interface INotificationListener {
        void onNotificationReceived(@NonNull Intent message);
    }

    public void setNotificationListener(@Nullable INotificationListener listener) {
        notificationListener = listener;
    }

    @Nullable
    public INotificationListener getNotificationListener() {
        return notificationListener;
    }
}
