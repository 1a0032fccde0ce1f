package com.quatador.mobile.platform.phoenix.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.foundation.lazy.layout.d0;

import net.openid.appauth.AuthorizationException;

import java.io.Serializable;
import java.util.Map;

/**
 * The sign-in page of the sign-in service. The result is RESULT_OK with the signed-in user name
 * once the service reports one; leaving the page gives RESULT_CANCELED.
 */
public class AuthActivity extends BaseWebViewActivity {
    public static final String EXTRA_LOGIN_HINT = "com.quatador.mobile.platform.phoenix.core.LoginHint";
    public static final String EXTRA_QUERY_PARAMS = "com.quatador.mobile.platform.phoenix.core.QueryParams";
    static final String SIGN_IN_PATH = "oauth2/authorize";

    @Override
    public String getUrl() {
        Uri.Builder builder = new Uri.Builder().scheme(AuthConfig.getLoginScheme(this)).encodedAuthority(AuthConfig.getLoginHost(this))
                .appendEncodedPath(SIGN_IN_PATH)
                .appendQueryParameter("client_id", new AuthConfig(this).clientId)
                .appendQueryParameter("response_type", "code");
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

    /** A sign-in page that cannot be loaded ends the sign-in with an error the user is shown first. */
    @Override
    public void setContentView() {
        super.setContentView();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                int code = error.getErrorCode();
                if (code == ERROR_HOST_LOOKUP || code == ERROR_CONNECT || code == ERROR_TIMEOUT) {
                    code = AuthorizationException.GeneralErrors.NETWORK_ERROR.code;
                }
                SignInException exception = new SignInException(code, String.valueOf(error.getDescription()), false);
                view.post(new SignInErrorRunnable(AuthActivity.this, exception, new d0(AuthActivity.this, new Intent())));
            }
        });
    }

    /**
     * Shows [message]; its button ends the sign-in with the error result, with what
     * [errorDisplay] holds (this screen and the result's data).
     */
    public static void showError(AuthActivity activity, String message, d0 errorDisplay) {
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
