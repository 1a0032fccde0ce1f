/*
 * Kotlin one-argument function that casts its argument to String and returns
 * NewsTabRepository.quoteString's result.
 */
package com.yahoo.mobile.client.android.newsabu.newstab;

import kotlin.jvm.functions.Function1;

public final class NewsTabRemoteListFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return NewsTabRepository.quoteString((String) value);
    }
}
