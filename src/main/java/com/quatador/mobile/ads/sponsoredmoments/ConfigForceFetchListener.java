/*
 * Reports failed force refreshes from the config manager to the listener held by SMAdYConfig as
 * onLoadError, after logging the error code. The success and finish callbacks are empty, so a
 * successful force fetch does not by itself reload the cached values.
 */
package com.quatador.mobile.ads.sponsoredmoments;

import android.util.Log;

import com.yahoo.android.yconfig.ConfigManagerError;
import com.yahoo.android.yconfig.ConfigManagerForceFetchListener;

public final class ConfigForceFetchListener implements ConfigManagerForceFetchListener {
    private final SMAdYConfig config;

    public ConfigForceFetchListener(SMAdYConfig config) {
        super();
        this.config = config;
    }

    public void onForceFetchFinished() {
    }

    public void onForceFetchSuccess() {
    }

    public void onForceFetchError(ConfigManagerError error) {
        Log.e("SMAdYConfig", "error in YConfigManager force refresh errorCode: " + error.getCode());
        try {
            // A cleared weak reference or a throwing listener raises an exception here, which the
            // catch logs instead of passing on.
            if (this.config.listener != null) {
                SMAdYConfig.ISMAdYConfigListener cl = this.config.listener.get();
                cl.onLoadError();
            }
        } catch (Exception e) {
            Log.e(SMAdYConfig.TAG, "Failed to get force refresh YConfig listener");
        }
    }
}
