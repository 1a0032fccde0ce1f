/*
 * Schedules a WebViewWarmUpRunnable, built from the given application, to run later on the main
 * thread by posting it to the main looper.
 */
package com.valsatec.article.ui;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.WebViewWarmUpRunnable;

public class ArticleWebViewPreloader {

    public static void preloadWebView(Application application) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new WebViewWarmUpRunnable(application, 2));
    }

}
