/*
 * Supplies survey preferences as a no-argument Kotlin Function0.
 */
package com.yahoo.mobile.client.android.newsabu.survey;

import kotlin.jvm.functions.Function0;

public final class MigrationSurveyFunction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each call delegates to the helper again, so nothing is cached here.
        return MigrationSurveyHelper.newPreferences();
    }
}
