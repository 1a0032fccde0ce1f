package com.yahoo.android.yconfig;

/** Told how a forced refresh of the config ended. */
public interface ConfigManagerForceFetchListener {
    void onForceFetchSuccess();

    void onForceFetchError(ConfigManagerError error);

    void onForceFetchFinished();
}
