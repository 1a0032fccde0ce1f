/*
 * Lazily created process singleton for the "fcm" service, whose one manager is shared by all its
 * modules. The FCM service calls in here. Each message goes to every module in creation order, and
 * each new token goes to the manager, which passes changes on to the token listeners.
 */
package com.quatador.mobile.shadowfax.fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.RemoteMessage;
import com.quatador.mobile.shadowfax.ShadowfaxNotificationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the FCM push service: makes notification modules and hands them FCM messages and tokens.
 */
public final class ShadowfaxFCM {
    /**
     * volatile so the double-checked creation below publishes a fully built instance.
     */
    private static volatile ShadowfaxFCM instance;

    private final ShadowfaxNotificationManager notificationManager;
    private final List<ShadowfaxFCMNotificationModule> modules = new CopyOnWriteArrayList<>();

    private ShadowfaxFCM(Context context) {
        notificationManager = new ShadowfaxNotificationManager(context, "fcm");
    }

    @NonNull
    public static ShadowfaxFCM getInstance(@NonNull Context context) {
        // The first caller's context creates the instance; contexts passed later are ignored.
        if (instance == null) {
            synchronized (ShadowfaxFCM.class) {
                if (instance == null) {
                    instance = new ShadowfaxFCM(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    public ShadowfaxFCMNotificationModule createNotificationModule(@NonNull FCMNotificationListenerConfig config, int notificationType) {
        // The copy-on-write list lets a module be added while another thread is dispatching
        // messages over the list.
        ShadowfaxFCMNotificationModule module = new ShadowfaxFCMNotificationModule(notificationManager, config, notificationType);
        modules.add(module);
        return module;
    }

    /** From the FCM service: returns true when some module's filter took the message. */
    public boolean onMessageReceived(@NonNull RemoteMessage message) {
        boolean handled = false;
        for (ShadowfaxFCMNotificationModule module : modules) {
            // |= instead of || so that every module still gets the message after one has handled
            // it.
            handled |= module.onMessageReceived(message);
        }
        return handled;
    }

    /** From the FCM service. */
    public void onNewToken(@NonNull String token) {
        // The manager ignores an unchanged token, so repeated deliveries of one token reach no
        // listener.
        notificationManager.onNewToken(token);
    }
}
