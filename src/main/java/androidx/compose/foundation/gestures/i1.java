/*
 * Zero-argument callback that casts the captured b according to a. Index 0 reports whether the
 * ScrollableNode is attached, 1 initialises PrivacyUtils with the Application, and any other index
 * runs ApplicationModule.runModuleTask on the module.
 */
package androidx.compose.foundation.gestures;

import android.app.Application;

import com.yahoo.mobile.client.android.abu.common.utils.PrivacyUtils;
import kotlin.Unit;
import com.yahoo.mobile.client.android.newsabu.ApplicationModule;

import kotlin.jvm.functions.Function0;

public final class i1 implements Function0 {

    public final int a;
    public final Object b;

    public i1(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                // Attachment is read at call time, so the same callback gives false once the node
                // is detached.
                return Boolean.valueOf(((ScrollableNode) this.b).isAttached());
            case 1:
                PrivacyUtils.INSTANCE.init((Application) this.b);
                return Unit.INSTANCE;
            default:
                ApplicationModule.runModuleTask((ApplicationModule) this.b);
                return Unit.INSTANCE;
        }
    }
}
