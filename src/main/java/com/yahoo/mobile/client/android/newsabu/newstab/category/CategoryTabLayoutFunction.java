package com.yahoo.mobile.client.android.newsabu.newstab.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

/**
 * Reorders arguments: the third (Integer) goes first, followed by the View and the RecyclerView.
 */
public final class CategoryTabLayoutFunction implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return CategoryTabFragment.getItemPadding((Integer) obj3, (View) obj, (RecyclerView) obj2);
    }
}
