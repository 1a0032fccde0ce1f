package androidx.compose.ui.graphics.colorspace;

import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager;
import com.yahoo.mobile.client.android.abu.common.coroutine.Consumer;

/**
 * Result consumer of the cookie manager's cached B-cookie load (kind 4): hands the loaded value to
 * the manager through its entry point for these callbacks.
 */
public final class CachedBCookieConsumer implements Consumer<Object> {
    private final Object target;
    private final int kind;

    public CachedBCookieConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void action(Object result) {
        OathCookieManager.handleCachedBCookie((OathCookieManager) target, result);
    }
}
