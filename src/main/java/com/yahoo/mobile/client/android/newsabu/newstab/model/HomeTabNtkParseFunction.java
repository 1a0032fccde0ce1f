/*
 * Exposes NTK parsing for the home tab as a Kotlin Function1 over a JSONObject.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class HomeTabNtkParseFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object json) {
        // A non-JSONObject argument fails this cast with ClassCastException before parsing.
        return WidgetResultParseHelper.parseNtk((JSONObject) json);
    }
}
