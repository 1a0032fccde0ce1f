// Stand-in for the Prebid Mobile SDK (not served by any registry; an ad network is not rebuilt): the
// SDK's settings. initializeSdk checks the server url and reports (on the main thread) without
// asking any server: a url that is not http(s) fails, as the SDK's status check would.
package org.prebid.mobile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.api.data.InitializationStatus;

import java.util.HashMap;
import java.util.Map;

public final class PrebidMobile {
    private static String prebidServerAccountId = "";
    private static String prebidServerHost;
    private static boolean pbsDebug;
    private static boolean shareGeoLocation;
    private static boolean disableStatusCheck;
    private static int timeoutMillis = 2000;
    private static int creativeFactoryTimeout = 6000;
    private static final Map<String, String> customHeaders = new HashMap<>();

    private PrebidMobile() {
    }

    public static void setPrebidServerAccountId(String accountId) {
        prebidServerAccountId = accountId;
    }

    public static String getPrebidServerAccountId() {
        return prebidServerAccountId;
    }

    public static void setPbsDebug(boolean debug) {
        pbsDebug = debug;
    }

    public static void setShareGeoLocation(boolean share) {
        shareGeoLocation = share;
    }

    public static void setDisableStatusCheck(boolean disable) {
        disableStatusCheck = disable;
    }

    public static void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static void setCreativeFactoryTimeout(int millis) {
        creativeFactoryTimeout = millis;
    }

    public static void setCustomHeaders(HashMap<String, String> headers) {
        customHeaders.clear();
        if (headers != null) {
            customHeaders.putAll(headers);
        }
    }

    public static HashMap<String, String> getCustomHeaders() {
        return new HashMap<>(customHeaders);
    }

    public static String getPrebidServerHost() {
        return prebidServerHost;
    }

    /**
     * Unlike the SDK, which asks the Prebid server for its status unless
     * setDisableStatusCheck(true) was called, this stub sends no request and ignores that flag: it
     * only checks the url's scheme, so any http(s) url reports SUCCEEDED.
     */
    public static void initializeSdk(Context context, String serverUrl, SdkInitializationListener listener) {
        prebidServerHost = serverUrl;
        new Handler(Looper.getMainLooper()).post(() -> {
            InitializationStatus status;
            if (serverUrl == null || !(serverUrl.startsWith("https://") || serverUrl.startsWith("http://"))) {
                status = InitializationStatus.FAILED;
                status.setDescription("Invalid Prebid server url: " + serverUrl);
            } else {
                status = InitializationStatus.SUCCEEDED;
            }
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        });
    }
}
