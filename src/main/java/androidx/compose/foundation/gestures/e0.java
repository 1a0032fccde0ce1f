/*
 * Zero-argument callback. Index 0 returns Unit; any other index builds a new ContentGatewayConfig
 * from a fixed identifier string and true, so each call hands back a fresh object.
 */
package androidx.compose.foundation.gestures;

import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.ContentGatewayConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class e0 implements Function0 {

    public final int a;

    public e0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Unit.INSTANCE;
            }
            default:
                // VideoSdkHelper's content gateway config.
                return new ContentGatewayConfig("twmedia:app_news", true);
        }
    }
}
