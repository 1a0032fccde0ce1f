// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry): the
// entry point instrumented WebViewClients call on page start. The stand-in records no pages.
package io.embrace.android.embracesdk.internal.instrumentation.bytecode;

public final class WebViewClientBytecodeEntrypoint {
    private WebViewClientBytecodeEntrypoint() {
    }

    public static void onPageStarted(String url) {
    }
}
