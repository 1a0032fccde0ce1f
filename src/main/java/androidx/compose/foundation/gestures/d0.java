/*
 * Zero-argument callback that returns Unit for every index a. Only index 1 first runs
 * MigrationSurveyHelper.emptyUnit; 0 and any other value do nothing else.
 */
package androidx.compose.foundation.gestures;

import com.yahoo.mobile.client.android.newsabu.survey.MigrationSurveyHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class d0 implements Function0 {

    public final int a;

    public d0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return Unit.INSTANCE;
            }
            case 1:
                MigrationSurveyHelper.emptyUnit();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
