package com.quatador.mobile.platform.phoenix.core;

/** Result of refreshing an account's tokens and cookies. */
public interface OnRefreshTokenResponse {
    void onSuccess();

    void onError(int errorCode);
}
