package androidx.compose.ui.graphics.colorspace;

import com.vzm.mobile.acookieprovider.ACookieCallback;
import com.vzm.mobile.acookieprovider.ACookieData;
import com.yahoo.mobile.client.android.abu.common.cookies.OathCookieManager;

/**
 * A-cookie callback of the cookie manager (kind 7): the cookies handed back are stored in the
 * manager through its entry point for these callbacks.
 */
public final class ACookieResultCallback implements ACookieCallback {
    private final Object target;
    private final int kind;

    public ACookieResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onACookieReady(ACookieData data) {
        OathCookieManager.handleACookieResult((OathCookieManager) target, data);
    }
}
