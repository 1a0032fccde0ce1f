package com.quatador.mobile.platform.phoenix.core;

/** Shows an account's consent trap: a page of the sign-in service the user must go through. */
public class TrapActivity extends BaseWebViewActivity {
    public static final String EXTRA_TRAP_URI = "trapUri";

    @Override
    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_TRAP_URI);
    }

    @Override
    public String getScreenName() {
        return "TrapActivity";
    }
}
