/*
 * One shared single-thread executor runs every check, so checks from all instances queue and run
 * one after another off the caller's thread. run reuses the manager's remembered request. Unless
 * forced, it first compares the current push token with the last stored registered token, and it
 * registers again only when they differ. Success and failure are both logged as telemetry.
 */
package com.quatador.mobile.shadowfax;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Registers again when the push token has changed since the last registration, or always when
 * forced. Nothing is done before the first registration.
 */
public class CheckAndRefreshRegistrationIdTask {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public void execute(@NonNull Context context, @NonNull ShadowfaxNotificationManager manager, boolean force) {
        EXECUTOR.execute(() -> run(manager, force));
    }

    boolean run(@NonNull ShadowfaxNotificationManager manager, boolean force) {
        RegisterRequest request = manager.getRegisterRequest();
        if (request == null) {
            return false;
        }
        // The registered token is null until one is stored, and null never equals the current
        // token, so registration always happens in that case.
        if (!force && manager.getPushToken().equals(manager.getRegisteredToken())) {
            return false;
        }
        // The manager calls back before register returns, so both telemetry events are logged on
        // the executor thread.
        manager.register(request, new IRequestCallback() {
            @Override
            public void onSuccess() {
                EventLogger.getInstance().logTelemetryEvent("shfx_refresh_registration", "shfx_refresh_registration", 0L, 0, null);
            }

            @Override
            public void onError(int requestErrorCode, @NonNull String errorMsg) {
                EventLogger.getInstance().logTelemetryEvent("shfx_refresh_registration_failure", errorMsg, 0L, requestErrorCode, null);
            }
        });
        return true;
    }
}
