/*
 * Exposes primary multi-stream parsing as a Kotlin Function1 over a JSONObject.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class MultiStreamStreamParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // The secondary multi-stream uses a separate helper, parseMultiStreamSecondary, not this
        // one.
        return WidgetResultParseHelper.parseMultiStream((JSONObject) json);
    }
}
