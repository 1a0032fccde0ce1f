package androidx.compose.foundation.text.input.internal;

import android.app.Application;

import com.yahoo.mobile.client.android.abu.common.CommonModule;
import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import kotlin.jvm.functions.Function0;

/**
 * Each kind casts b to a different type. Kind 2 takes an Application; any other a HomerunApplication.
 */
public final class q implements Function0 {

    public final int a;
    public final Object b;

    /**
     * The constructor takes target before kind, but stores them as b and a.
     */
    public q(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            // Cases 0, 1 and the last (compose's cursor-anchor and layout-state reads, Kotlin's
            // unsigned-array iterator) are left to those libraries: they read obfuscated or
            // internal members of them.
            case 2:
                return CommonModule.initRegionBlocker((Application) this.b);
            default:
                return HomerunApplication.runInitBrowser((HomerunApplication) this.b);
        }
    }
}
