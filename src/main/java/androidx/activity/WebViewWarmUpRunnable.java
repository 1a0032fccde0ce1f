package androidx.activity;

import android.content.Context;
import android.webkit.WebView;

/**
 * Main-thread task posted by the article SDK. Kind 2 warms up the WebView engine: it builds one
 * WebView with the given context and throws it away, so the first article page opens faster.
 */
public final class WebViewWarmUpRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public WebViewWarmUpRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            new WebView((Context) target).destroy();
        }
    }
}
