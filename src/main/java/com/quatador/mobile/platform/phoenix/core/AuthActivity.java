package com.quatador.mobile.platform.phoenix.core;

import android.content.Intent;
import android.net.Uri;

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
        Uri.Builder builder = new Uri.Builder().scheme("https").encodedAuthority(AuthConfig.getLoginHost(this))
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

    @Override
    public String getScreenName() {
        return "AuthActivity";
    }

    public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
