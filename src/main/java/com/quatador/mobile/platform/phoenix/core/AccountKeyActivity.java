package com.quatador.mobile.platform.phoenix.core;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** The account-key page (approving sign-ins on other devices) of one account. */
public class AccountKeyActivity extends BaseWebViewActivity {
    static final String DEFAULT_AUTH_PATH = "account/module/authorize";

    protected String mAuthPath;
    protected String mUserName;
    protected IAccount mIAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mUserName = getIntent().getStringExtra(IntentBuilder.EXTRA_USER_NAME);
        mIAccount = mUserName == null ? null : AuthManager.getInstance(this).getAccount(mUserName);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getUrl() {
        Uri.Builder builder = new Uri.Builder().scheme(AuthConfig.getLoginScheme(this)).encodedAuthority(AuthConfig.getLoginHost(this))
                .appendEncodedPath(TextUtils.isEmpty(mAuthPath) ? DEFAULT_AUTH_PATH : mAuthPath);
        if (mUserName != null) {
            builder.appendQueryParameter("login", mUserName);
        }
        return builder.build().toString();
    }

    @Override
    public String getScreenName() {
        return "AccountKeyActivity";
    }
}
