/*
 * Connects config-manager startup events to SMAdYConfig. When setup finishes, it runs loadConfig
 * with the stored context. On a startup error, it logs the code and calls onLoadError on the
 * registered listener. Experiment loading is ignored.
 */
package com.quatador.mobile.ads.sponsoredmoments;

import android.content.Context;
import android.util.Log;

import com.yahoo.android.yconfig.ConfigManagerError;
import com.yahoo.android.yconfig.ConfigManagerEventListener;

public final class ConfigSetupListener implements ConfigManagerEventListener {
    private final SMAdYConfig config;
    private final Context context;

    public ConfigSetupListener(SMAdYConfig config, Context context) {
        super();
        this.config = config;
        this.context = context;
    }

    public void onLoadExperiments() {
    }

    public void onSetupFinished() {
        // This is the only place shown that starts a full load, so the cached flags keep their
        // defaults until setup completes.
        this.config.loadConfig(this.context);
    }

    public void onError(ConfigManagerError error) {
        Log.e("SMAdYConfig", "error in YConfigManager startup, errorCode: " + error.getCode());
        try {
            if (this.config.listener != null) {
                SMAdYConfig.ISMAdYConfigListener cl = this.config.listener.get();
                cl.onLoadError();
            }
        } catch (Exception e) {
            Log.e(SMAdYConfig.TAG, "Failed to get setup YConfig listener");
        }

    }
}
