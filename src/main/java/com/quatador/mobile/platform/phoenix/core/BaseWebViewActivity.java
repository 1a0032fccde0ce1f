package com.quatador.mobile.platform.phoenix.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the sign-in service: its page, shown in a web view. */
public abstract class BaseWebViewActivity extends AppCompatActivity {
    protected WebView mWebView;

    /** The page this screen shows. */
    public abstract String getUrl();

    public abstract String getScreenName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        loadUrl(getUrl());
    }

    /** Shows a plain full-screen web view; subclasses may show another layout. */
    @SuppressLint("SetJavaScriptEnabled")
    public void setContentView() {
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
    }

    /** Shows [layoutResId] instead, with the page in its web view (phoenix_webview). */
    @SuppressLint("SetJavaScriptEnabled")
    public void setContentViewOverridden(int layoutResId) {
        setContentView(layoutResId);
        mWebView = findViewById(R.id.phoenix_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    public void loadUrl(String url) {
        if (mWebView != null && url != null) {
            AnalyticsTracker.logEvent("phnx_webview_load", null);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
