/*
 * Holds three captured values plus a kind selector so one Function1 class can stand in for two
 * lambdas: kind 0 runs a follow-item query by type on the given SQLite connection, and any other
 * kind passes an AdMob load result to an ad provider. The values are stored untyped and cast only
 * when invoke runs.
 */
package com.yahoo.mobile.client.android.abu.follow.db;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.ads.AdView;
import com.yahoo.mobile.client.android.abu.follow.model.FollowType;
import com.yahoo.mobile.client.android.newsabu.newstab.category.CategoryStreamSingleAdProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shared function object; {@code kind} selects which call the captured values are passed to.
 */
public final class DispatchingFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * first comes before kind in the parameters; the objects must match the casts of the chosen
     * branch, or invoke throws ClassCastException.
     */
    public DispatchingFunction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return FollowDbItemDao_Impl.queryFollowItemsByType(
                    (String) first,
                    (FollowDbItemDao_Impl) second,
                    (FollowType) third,
                    (SQLiteConnection) value);

            default:
                return CategoryStreamSingleAdProvider.onAdMobLoaded(
                    (CategoryStreamSingleAdProvider) first,
                    (AdView) second,
                    (Function0) third,
                    (Integer) value);
        }
    }
}
