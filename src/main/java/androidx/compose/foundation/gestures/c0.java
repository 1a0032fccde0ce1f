package androidx.compose.foundation.gestures;

import com.yahoo.mobile.client.android.abu.common.embrace.CrashReporter;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Branch 0 returns Unit. Every other value of a starts the crash reporter as CommonModule does and
 * returns Unit.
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
                // CommonModule.initYCM: crash reports go to the Embrace reporter.
                YCrashManager.INSTANCE.setDelegate(CrashReporter.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
