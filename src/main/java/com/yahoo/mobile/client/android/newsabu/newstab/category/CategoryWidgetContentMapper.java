/*
 * One-argument Kotlin function that casts its argument to NewsTab.Widget and returns
 * CategoryTabViewModel.isNtkWidget's result for it, as an Object.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.category;

import com.yahoo.mobile.client.android.newsabu.newstab.model.NewsTab;

import kotlin.jvm.functions.Function1;

public final class CategoryWidgetContentMapper implements Function1 {
    @Override
    public final Object invoke(Object widget) {
        return CategoryTabViewModel.isNtkWidget((NewsTab.Widget) widget);
    }
}
