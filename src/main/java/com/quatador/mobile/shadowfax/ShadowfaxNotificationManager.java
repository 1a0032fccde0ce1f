/*
 * Keeps one push service's current token in memory and its last registered token in shared
 * preferences. The preferences key adds the service name, so managers of different services can
 * share one file. The token comes from PushHost on first read, or from onNewToken, which passes
 * each change to the listeners. register remembers the request and sends a JSON payload of token,
 * service, flag and device identifiers. On a 2xx status it stores the token as registered, and the
 * refresh task compares against that stored token.
 */
package com.quatador.mobile.shadowfax;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quatador.mobile.shadowfax.host.PushHost;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one push service's token and registration, and refreshes the registration when the app
 * comes to the foreground.
 */
public class ShadowfaxNotificationManager {
    private static final String PREFS = "shadowfax_registration";
    private static final String KEY_REGISTERED_TOKEN = "registered_token_";

    private final Context appContext;
    private final String pushService;
    /**
     * Registering the same key again replaces the listener but keeps its first-insertion place in
     * the calling order.
     */
    private final Map<String, Shadowfax.TokenChangeListener> tokenListeners = new LinkedHashMap<>();
    @Nullable
    private String pushToken;
    @Nullable
    private RegisterRequest registerRequest;

    public ShadowfaxNotificationManager(@NonNull Context context, @NonNull String pushService) {
        this.appContext = context.getApplicationContext();
        this.pushService = pushService;
        new AppLifecycleObserver(appContext, this).register();
    }

    @NonNull
    public Context getContext() {
        return appContext;
    }

    /** The current token of the push service, asked of the token service the first time. */
    @NonNull
    public synchronized String getPushToken() {
        if (pushToken == null) {
            // Going through onNewToken also tells the listeners; since the method is synchronized,
            // concurrent first reads fetch the token only once.
            onNewToken(PushHost.fetchToken(appContext, pushService));
        }
        return pushToken;
    }

    /** A new token of the push service, told to the token listeners. */
    public synchronized void onNewToken(@NonNull String token) {
        // An equal token returns early, so listeners hear only changes; they are called while the
        // lock is held.
        if (token.equals(pushToken)) {
            return;
        }
        pushToken = token;
        for (Shadowfax.TokenChangeListener listener : tokenListeners.values()) {
            listener.onTokenChange(token);
        }
    }

    public synchronized void registerTokenChangeListener(@NonNull String key, @NonNull Shadowfax.TokenChangeListener listener) {
        tokenListeners.put(key, listener);
    }

    /** The token last registered with the server, or null when none was. */
    @Nullable
    public String getRegisteredToken() {
        // Example: service "fcm" reads the key registered_token_fcm.
        return prefs().getString(KEY_REGISTERED_TOKEN + pushService, null);
    }

    @Nullable
    public synchronized RegisterRequest getRegisterRequest() {
        return registerRequest;
    }

    /** Registers the current token with the device's identifiers. */
    public void register(@NonNull RegisterRequest request, @Nullable IRequestCallback callback) {
        // Only the field write is locked, so the request below runs without holding the manager's
        // lock apart from the token read.
        synchronized (this) {
            registerRequest = request;
        }
        String token = getPushToken();
        int status = PushHost.register(token, createPayload(token, request));
        // Only 200 to 299 counts as success; any other status goes to the failure branch.
        if (status >= 200 && status < 300) {
            // apply stores asynchronously; the stored token is what the refresh task compares
            // with.
            prefs().edit().putString(KEY_REGISTERED_TOKEN + pushService, token).apply();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // Logged even when there is no callback, with the status as the event code.
            EventLogger.getInstance().logTelemetryEvent("shfx_register_failure", "shfx_register_failure", 0L, status, null);
            if (callback != null) {
                callback.onError(status, "registration failed with status " + status);
            }
        }
    }

    private String createPayload(String token, RegisterRequest request) {
        Gson gson = new Gson();
        JsonObject payload = new JsonObject();
        payload.addProperty("pushToken", token);
        payload.addProperty("pushService", pushService);
        payload.addProperty("appNotification", request.isAppNotificationEnabled());
        payload.add("app", gson.toJsonTree(DeviceIdentifiers.INSTANCE.createAppInfo(appContext)));
        payload.add("device", gson.toJsonTree(DeviceIdentifiers.INSTANCE.createDeviceInfo(appContext)));
        payload.add("os", gson.toJsonTree(DeviceIdentifiers.INSTANCE.createOsInfo()));
        // Gson's JsonObject keeps insertion order, for example {"pushToken":...,
        // "pushService":"fcm", "appNotification":true, "app":{...}, "device":{...}, "os":{...}}.
        return payload.toString();
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
