/*
 * Lazily created process singleton that owns one manager for the "adm" service. Every notification
 * module it creates gets that same manager and is kept in a copy-on-write list.
 */
package com.quatador.mobile.shadowfax.adm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quatador.mobile.shadowfax.ShadowfaxNotificationManager;
import com.quatador.mobile.shadowfax.ShadowfaxNotificationModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the ADM (Amazon devices) push service.
 */
public final class ShadowfaxADM {
    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ShadowfaxADM instance;

    private final ShadowfaxNotificationManager notificationManager;
    private final List<Module> modules = new CopyOnWriteArrayList<>();

    private ShadowfaxADM(Context context) {
        notificationManager = new ShadowfaxNotificationManager(context, "adm");
    }

    @NonNull
    public static ShadowfaxADM getInstance(@NonNull Context context) {
        // Only the first call's context is used; later calls return the existing instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (ShadowfaxADM.class) {
                if (instance == null) {
                    instance = new ShadowfaxADM(context);
                }
            }
        }
        return instance;
    }

    @NonNull
    public ShadowfaxNotificationModule createNotificationModule(@NonNull ADMNotificationListenerConfig config, int notificationType) {
        Module module = new Module(notificationManager, config, notificationType);
        modules.add(module);
        return module;
    }

    /**
     * Holds its config next to the behaviour it inherits from the base module.
     */
    private static final class Module extends ShadowfaxNotificationModule {
        private final ADMNotificationListenerConfig config;

        Module(ShadowfaxNotificationManager manager, ADMNotificationListenerConfig config, int notificationType) {
            super(manager, notificationType);
            this.config = config;
        }
    }
}
