package com.quatador.mobile.platform.phoenix.core;

import android.net.Uri;

/** The account-info page (name, photo, security) of one account. */
public class AccountInfoActivity extends BaseWebViewActivity {
    static final String ACCOUNT_INFO_PATH = "myaccount/personal-info";

    @Override
    public String getUrl() {
        Uri.Builder builder = new Uri.Builder().scheme("https").encodedAuthority(AuthConfig.getLoginHost(this))
                .appendEncodedPath(ACCOUNT_INFO_PATH);
        String userName = getIntent().getStringExtra(IntentBuilder.EXTRA_USER_NAME);
        if (userName != null) {
            builder.appendQueryParameter("login", userName);
        }
        return builder.build().toString();
    }

    @Override
    public String getScreenName() {
        return "AccountInfoActivity";
    }
}
