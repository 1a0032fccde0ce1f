package androidx.media3.exoplayer.mediacodec;

import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager;

/**
 * Completion task of the cookie manager's Y/T cookie hand-over (kind 1): tells the manager, through
 * its entry point for these callbacks, that the account cookies are set.
 */
public final class YAccountCookiesSetRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public YAccountCookiesSetRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        OathCookieManager.handleYAccountCookiesSet((OathCookieManager) target);
    }
}
