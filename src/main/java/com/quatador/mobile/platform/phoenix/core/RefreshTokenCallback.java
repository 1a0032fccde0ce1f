/*
 * Holds the arguments of a token refresh. When an OnRefreshTokenResponse reports success,
 * TokenRefresher.performRequest is called again with the same context, refresh token, user id and
 * access token.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Context;

public final class RefreshTokenCallback implements OnRefreshTokenResponse {

    public final TokenRefresher sessionManager;
    public final Context context;
    public final String refreshToken;
    public final String userId;
    public final String accessToken;

    public RefreshTokenCallback(TokenRefresher sessionManager, Context context, String refreshToken, String userId, String accessToken) {
        this.sessionManager = sessionManager;
        this.context = context;
        this.refreshToken = refreshToken;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    @Override
    public final void onSuccess() {
        // The repeated call always passes false as its last argument.
        sessionManager.performRequest(context, refreshToken, userId, accessToken, false);
    }

    /**
     * No action is taken on error, so nothing is repeated after onError.
     */
    @Override
    public final void onError(int errorCode) {
    }
}
