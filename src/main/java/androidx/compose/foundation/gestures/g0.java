package androidx.compose.foundation.gestures;

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerBehavior;
import com.yahoo.mobile.client.android.newsabu.HomerunApplication;
import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Branch 0 returns Unit. The other branches each return the result of one static call, so the
 * result type depends on a.
 */
public final class g0 implements Function0 {

    public final int a;

    public g0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every value above 3 falls into the default branch, which returns the account helper
        // instance.
        switch (this.a) {
            case 0: {
                // static read; the value is not used
                float ignored = DragGestureDetectorKt.a;
                return Unit.INSTANCE;
            }
            case 1:
                return CrashlyticsWorkers.Companion.c();
            case 2:
                return AbuVideoStreamPlayerBehavior.AbuVideoStreamRule.getNoPlayerViewMessage();
            case 3:
                return HomerunApplication.runRefreshCookies();
            default:
                return FollowTabFragment.getAccountHelperInstance();
        }
    }
}
