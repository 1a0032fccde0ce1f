package com.quatador.mobile.platform.phoenix.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.foundation.lazy.layout.SignInErrorDisplay;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.GrantTypeValues;
import net.openid.appauth.TokenRequest;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The sign-in page of the sign-in service (authorization-code flow). The result is RESULT_OK with the
 * signed-in user name ("username") once its code was exchanged and the account stored; leaving the
 * page gives RESULT_CANCELED, an error 9001 after the user was shown it.
 */
public class AuthActivity extends BaseWebViewActivity {
    public static final String EXTRA_LOGIN_HINT = "com.quatador.mobile.platform.phoenix.core.LoginHint";
    public static final String EXTRA_QUERY_PARAMS = "com.quatador.mobile.platform.phoenix.core.QueryParams";
    static final String SIGN_IN_PATH = "oauth2/authorize";
    private AuthorizationService authorizationService;

    @Override
    public String getUrl() {
        Uri.Builder builder = new Uri.Builder().scheme(AuthConfig.getLoginScheme(this)).encodedAuthority(AuthConfig.getLoginHost(this))
                .appendEncodedPath(SIGN_IN_PATH)
                .appendQueryParameter("client_id", new AuthConfig(this).clientId)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", new AuthConfig(this).getRedirectUri().toString());
        String loginHint = getIntent().getStringExtra(EXTRA_LOGIN_HINT);
        if (loginHint != null) {
            builder.appendQueryParameter("login_hint", loginHint);
        }
        Serializable params = getIntent().getSerializableExtra(EXTRA_QUERY_PARAMS);
        if (params instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    /**
     * A sign-in page that cannot be loaded ends the sign-in with an error the user is shown first.
     * The page's redirect to this app's address brings the code, exchanged here for the account.
     */
    @Override
    public void setContentView() {
        super.setContentView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                if (!url.toString().startsWith(new AuthConfig(AuthActivity.this).getRedirectUri().toString())) {
                    return false;
                }
                String code = url.getQueryParameter("code");
                if (code == null) {
                    AuthorizationException error = AuthorizationException.fromOAuthRedirect(url);
                    showSignInError(new SignInException(error.code, error.errorDescription, true));
                } else {
                    exchangeCode(code);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                int code = error.getErrorCode();
                if (code == ERROR_HOST_LOOKUP || code == ERROR_CONNECT || code == ERROR_TIMEOUT) {
                    code = AuthorizationException.GeneralErrors.NETWORK_ERROR.code;
                }
                showSignInError(new SignInException(code, String.valueOf(error.getDescription()), false));
            }
        });
    }

    /**
     * Asks the sign-in service's token call for the tokens of [code]; with them the account is stored
     * and made current, and the sign-in ends with its user name. A refused code shows the error.
     */
    void exchangeCode(String code) {
        AuthConfig config = new AuthConfig(this);
        Uri authorizationEndpoint = new Uri.Builder().scheme(config.scheme).encodedAuthority(config.host).appendEncodedPath(SIGN_IN_PATH).build();
        TokenRequest request = new TokenRequest.Builder(new AuthorizationServiceConfiguration(authorizationEndpoint, config.getTokenEndpoint()), config.clientId)
                .setGrantType(GrantTypeValues.AUTHORIZATION_CODE)
                .setAuthorizationCode(code)
                .setRedirectUri(config.getRedirectUri())
                .build();
        if (authorizationService == null) {
            // The sign-in host's scheme is a setting: connections follow it (AppAuth's own builder takes https only).
            authorizationService = new AuthorizationService(this, new AppAuthConfiguration.Builder()
                    .setConnectionBuilder(uri -> (HttpURLConnection) new URL(uri.toString()).openConnection()).build());
        }
        authorizationService.performTokenRequest(request, (response, error) -> {
            if (response == null) {
                showSignInError(error == null ? new SignInException(11, "no token response", false)
                        : new SignInException(error.code, error.errorDescription, true));
                return;
            }
            AuthManager.getInstance(this).addAccount(response, (userName, errorCode) -> {
                runOnUiThread(() -> {
                    if (userName == null) {
                        showSignInError(new SignInException(errorCode, "user info failed", false));
                    } else {
                        setResultAndFinish(RESULT_OK, new Intent().putExtra("username", userName));
                    }
                });
                return kotlin.Unit.INSTANCE;
            });
        });
    }

    private void showSignInError(SignInException exception) {
        mWebView.post(new SignInErrorRunnable(this, exception, new SignInErrorDisplay(this, new Intent())));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (authorizationService != null) {
            authorizationService.dispose();
        }
    }

    /**
     * Shows [message]; its button ends the sign-in with the error result, with what
     * [errorDisplay] holds (this screen and the result's data).
     */
    public static void showError(AuthActivity activity, String message, SignInErrorDisplay errorDisplay) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).setCancelable(false).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogActionClickListener2(0, dialog, errorDisplay));
    }

    @Override
    public String getScreenName() {
        return "AuthActivity";
    }

    public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
