/*
 * Exposes secondary multi-stream parsing as a Kotlin Function1 over a JSONObject.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MultiStreamStreamSecondParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // A non-JSONObject argument fails this cast with ClassCastException before parsing.
        return WidgetResultParseHelper.parseMultiStreamSecondary((JSONObject) json);
    }
}
