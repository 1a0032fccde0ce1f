/*
 * Exposes generic widget-result parsing as a Kotlin Function1 for the editorial stream.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class EditorialStreamParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // A change to parseWidgetResult also changes the content-list and plain stream results.
        return WidgetResultParseHelper.parseWidgetResult((JSONObject) json);
    }
}
