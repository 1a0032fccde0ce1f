package androidx.compose.foundation.gestures;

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
                return Unit.INSTANCE;
            }
            // Case 1 (a Crashlytics worker lookup) is left to Crashlytics: it called an obfuscated
            // member the served jar does not have.
            case 2:
                return AbuVideoStreamPlayerBehavior.AbuVideoStreamRule.getNoPlayerViewMessage();
            case 3:
                return HomerunApplication.runRefreshCookies();
            default:
                return FollowTabFragment.getAccountHelperInstance();
        }
    }
}
