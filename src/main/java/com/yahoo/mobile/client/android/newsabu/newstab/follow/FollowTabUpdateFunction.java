package com.yahoo.mobile.client.android.newsabu.newstab.follow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

/**
 * Reorders arguments: the Integer third argument is passed first, followed by the View and the
 * RecyclerView.
 */
public final class FollowTabUpdateFunction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return FollowTabFragment.computeCardOffsets((Integer) obj3, (View) obj, (RecyclerView) obj2);
    }
}
