package com.yahoo.android.yconfig;

/** Told when the config manager has set up, when new values (experiments) are loaded, and of errors. */
public interface ConfigManagerEventListener {
    void onSetupFinished();

    void onLoadExperiments();

    void onError(ConfigManagerError error);
}
