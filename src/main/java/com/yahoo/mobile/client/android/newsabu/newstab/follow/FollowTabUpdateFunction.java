/*
 * Three-argument Kotlin function that casts its arguments and calls
 * FollowTabFragment.computeCardOffsets with position first, then child and parent; mismatched
 * types throw ClassCastException.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.follow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

public final class FollowTabUpdateFunction implements Function3 {
    @Override
    public final Object invoke(Object child, Object parent, Object position) {
        return FollowTabFragment.computeCardOffsets((Integer) position, (View) child, (RecyclerView) parent);
    }
}
