package com.valsatec.article.ui;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.valsatec.article.ui.tracking.ArticleTrackingUtils;

/**
 * [ChromiumEngineWarmer] is an [IdleHandler] that starts the chromium engine
 * through reflection on the hidden WebViewFactory provider.
 */
public final class ChromiumEngineWarmer implements MessageQueue.IdleHandler {

    public final Application application;

    public ChromiumEngineWarmer(Application application) {
        this.application = application;
    }

    /**
     * Called once the main queue goes idle, so warming does not compete with pending messages.
     */
    @Override
    public final boolean queueIdle() {
        Context context = application;
        try {
            // Both getProcessName and setDataDirectorySuffix exist only from API 28.
            if (Build.VERSION.SDK_INT >= 28) {
                String process = Application.getProcessName();
                // Only secondary processes get a suffix, so they keep a data directory apart from
                // the main process. The suffix must be set before the engine starts.
                if (!context.getPackageName().equals(process)) {
                    WebView.setDataDirectorySuffix(process);
                }
            }
            long start = SystemClock.uptimeMillis();

            // The factory class is hidden API; a missing class or method lands in the catch below.
            Class<?> webViewFactoryCls = Class.forName("android.webkit.WebViewFactory");
            Object webViewFactoryProvider = ArticleWebViewReflector.invokeStaticMethod(webViewFactoryCls, "getProvider");
            ArticleWebViewReflector.invokeMethod(webViewFactoryProvider, "startYourEngines", new Class[]{boolean.class}, new Object[]{Boolean.TRUE});

            // Uptime milliseconds, so time spent in deep sleep is not counted.
            long totalTime = SystemClock.uptimeMillis() - start;
            Log.i("ArticleWebViewPreloader", "Start chromium engine complete: " + totalTime + " ms");
            ArticleTrackingUtils.logWebViewPrewarmSuccess(totalTime);
        }
        catch (Throwable e) {
            Log.e("ArticleWebViewPreloader", "Start chromium engine error", e);
            ArticleTrackingUtils.logWebViewPrewarmErrors("ArticleWebViewPreloader", "startChromiumEngine", e.toString());
        }
        // False unregisters this handler, so the warm-up runs at most once per registration.
        return false;
    }
}
