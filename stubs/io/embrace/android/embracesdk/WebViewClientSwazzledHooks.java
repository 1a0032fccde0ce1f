// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry): the
// page-start hook that instrumented WebViewClients call first. The stand-in records no pages.
package io.embrace.android.embracesdk;

import android.graphics.Bitmap;
import android.webkit.WebView;

public final class WebViewClientSwazzledHooks {
    private WebViewClientSwazzledHooks() {
    }

    public static void _preOnPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
