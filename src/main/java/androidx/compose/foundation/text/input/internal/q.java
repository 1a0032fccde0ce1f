package androidx.compose.foundation.text.input.internal;

import android.app.Application;

import com.yahoo.mobile.client.android.abu.common.CommonModule;
import com.yahoo.mobile.client.android.newsabu.HomerunApplication;

import kotlin.UByteArray;
import kotlin.jvm.functions.Function0;

/**
 * Each kind casts b to a different type. A kind outside 0 to 3 treats b as a byte[].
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
            case 0:
                return ((CursorAnchorInfoController) this.b).a();
            case 1:
                return ((TextLayoutState) this.b).a.getValue();
            case 2:
                return CommonModule.initRegionBlocker((Application) this.b);
            case 3:
                return HomerunApplication.runInitBrowser((HomerunApplication) this.b);
            default:
                return UByteArray.iterator_impl((byte[]) this.b);
        }
    }
}
