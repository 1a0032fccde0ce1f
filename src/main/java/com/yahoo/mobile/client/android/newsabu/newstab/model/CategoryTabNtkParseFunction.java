/*
 * Exposes NTK parsing for the category tab as a Kotlin Function1 over a JSONObject.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class CategoryTabNtkParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // Uses the same parseNtk helper as the home tab, so both tabs parse alike.
        return WidgetResultParseHelper.parseNtk((JSONObject) json);
    }
}
