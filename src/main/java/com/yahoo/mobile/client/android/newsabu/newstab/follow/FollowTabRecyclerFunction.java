/*
 * Two-argument Kotlin function that casts child to View and parent to RecyclerView, then returns
 * FollowTabFragment.computeHeaderOffset's result unchanged.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.follow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;

public final class FollowTabRecyclerFunction implements Function2 {
    @Override
    public final Object invoke(Object child, Object parent) {
        return FollowTabFragment.computeHeaderOffset((View) child, (RecyclerView) parent);
    }
}
