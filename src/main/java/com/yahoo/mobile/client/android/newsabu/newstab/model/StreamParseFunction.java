/*
 * Exposes generic widget-result parsing as a Kotlin Function1 for the plain stream.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class StreamParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // Same helper as the content-list and editorial parsers; non-JSONObject input fails the
        // cast.
        return WidgetResultParseHelper.parseWidgetResult((JSONObject) json);
    }
}
