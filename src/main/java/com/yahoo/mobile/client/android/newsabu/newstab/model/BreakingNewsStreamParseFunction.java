/*
 * Exposes breaking-news parsing as a Kotlin Function1 that takes a JSONObject and returns the
 * parsed result.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class BreakingNewsStreamParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // A non-JSONObject argument fails this cast with ClassCastException.
        return WidgetResultParseHelper.parseBreakingNews((JSONObject) json);
    }
}
