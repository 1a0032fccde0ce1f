/*
 * Shows the account key web screen opened from a notification, either full screen or as a partial
 * sheet that slides up from the bottom. Its options come from intent extras read by
 * loadIntentExtras, which runs before the base activity is created and again when a new intent
 * arrives. These extras decide the layout, the open and close animations, and the channel query
 * parameter added to the loaded URL.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public class AccountKeyNotificationActivity extends AccountKeyActivity {

    /**
     * (Optional) "boolean" flag indicating if the screen should be shown as partial screen
     */
    public static final String SHOW_PARTIAL_SCREEN = "show_partial_screen";

    /**
     * (Optional) auth path read from the intent
     */
    public static final String KEY_AUTH_PATH = "path";

    /**
     * (Optional) String value passed as channel query parameter
     */
    public static final String KEY_CHANNEL = "channel";

    public View topTranslucentView;

    /**
     * Set from the intent; it chooses the layout and turns on the slide animations in onCreate and
     * finish.
     */
    public boolean showPartialScreen;
    public String channel;

    @Override
    public void finish() {
        super.finish();
        if (showPartialScreen) {
            overridePendingTransition(0, com.quatador.mobile.platform.phoenix.accountkey.R.anim.phoenix_slide_down);
        }
    }

    /**
     * Appends the channel when it is present. For example, channel "push" turns a base URL ending
     * in ?a=1 into one ending in ?a=1&channel=push, while a null or empty channel leaves the URL
     * unchanged.
     */
    @Override
    public String getUrl() {
        Uri.Builder uriBuilder = Uri.parse(super.getUrl()).buildUpon();
        if (!TextUtils.isEmpty(channel)) {
            uriBuilder.appendQueryParameter(KEY_CHANNEL, channel);
        }
        return uriBuilder.build().toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that showPartialScreen and mAuthPath already
        // hold their values if the base setup calls the overridden setContentView or getUrl.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        if (showPartialScreen) {
            overridePendingTransition(com.quatador.mobile.platform.phoenix.accountkey.R.anim.phoenix_slide_up, 0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before loadIntentExtras and the userName read, which both go through
        // getIntent and would otherwise see the old intent.
        setIntent(intent);

        loadIntentExtras();
        // String.valueOf turns a missing extra into the text "null", so mUserName is never null
        // here.
        this.mUserName = String.valueOf(getIntent().getStringExtra("userName"));
        mIAccount = AuthManager.getInstance(this).getAccount(mUserName);
        // Clears the pending-notification marker of the account named in the new intent.
        if (mIAccount != null) {
            ((Account) mIAccount).setUserData("account_pending_notif", null);
        }

        // Reloads the page so the new extras take effect, since getUrl reads the channel that was
        // just loaded.
        loadUrl(getUrl());
    }

    @Override
    public void onResume() {
        // Clears this account's notifications each time the screen returns to the foreground,
        // before the base onResume runs.
        mIAccount = AuthManager.getInstance(this).getAccount(mUserName);
        if (mIAccount != null) {
            NotificationHelper.clearNotifications(this, mIAccount.getGUID());
        }

        super.onResume();
    }

    /**
     * Missing extras give false for the partial-screen flag and null for the path and the channel.
     */
    public final void loadIntentExtras() {
        showPartialScreen = getIntent().getBooleanExtra(SHOW_PARTIAL_SCREEN, false);
        mAuthPath = getIntent().getStringExtra(KEY_AUTH_PATH);
        channel = getIntent().getStringExtra(KEY_CHANNEL);
    }

    @Override
    public void setContentView() {
        if (showPartialScreen) {
            setContentViewOverridden(com.quatador.mobile.platform.phoenix.accountkey.R.layout.phoenix_webview_partial_screen);
            topTranslucentView = findViewById(com.quatador.mobile.platform.phoenix.accountkey.R.id.topTranslucentView);
            // Tapping the translucent strip above the sheet closes the screen, using the
            // slide-down animation from finish.
            topTranslucentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
                    finish();
                }
            });
        } else {
            super.setContentView();
        }
        // The window is stretched to full size in both modes, so the partial look comes from the
        // layout and not from the window size.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public String getScreenName() {
        return "AccountKeyNotificationActivity";
    }
}
