package androidx.compose.foundation.gestures;

import com.yahoo.mobile.client.android.abu.common.CommonModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Branch 0 returns Unit. Every other value of a starts the crash reporter through CommonModule and
 * returns its result.
 */
public final class c0 implements Function0 {

    public final int a;

    public c0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Unit.INSTANCE;
            }
            default:
                return CommonModule.initCrashReporter();
        }
    }
}
