/*
 * Exposes generic widget-result parsing as a Kotlin Function1 for the content-list stream.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ContentListStreamParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // Shares parseWidgetResult with the editorial and plain stream parsers; a non-JSONObject
        // fails the cast.
        return WidgetResultParseHelper.parseWidgetResult((JSONObject) json);
    }
}
