// Stand-in for the push hosts: the FCM/ADM token service and the Shadowfax registration server.
// It reaches no network: a token is made once per install on this machine, and every registration
// is accepted.
package com.quatador.mobile.shadowfax.host;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushHost {
    private static final String PREFS = "shadowfax_push_host";

    private PushHost() {
    }

    /** The push token that the token service would hand this install for pushService. */
    public static synchronized String fetchToken(Context context, String pushService) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "token_" + pushService;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = pushService + ":" + UUID.randomUUID();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    /** Registers a token with its device payload; answers with an HTTP status. */
    public static int register(String pushToken, String payloadJson) {
        return pushToken == null || pushToken.isEmpty() ? 400 : 200;
    }
}
