package androidx.compose.runtime;

import android.webkit.CookieManager;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Background block of the web-cookie helper (kind 1): writes the WebView cookie store (the
 * process-wide CookieManager the helper uses) to disk and reports true.
 */
public final class WebCookieFlushBlock implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    private final Object target;
    private final int kind;

    public WebCookieFlushBlock(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Boolean> continuation) {
        CookieManager.getInstance().flush();
        return Boolean.TRUE;
    }
}
