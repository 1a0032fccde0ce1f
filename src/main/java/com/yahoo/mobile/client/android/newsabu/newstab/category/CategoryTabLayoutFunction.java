/*
 * Three-argument Kotlin function that casts its arguments and calls
 * CategoryTabFragment.getItemPadding, reordering them to position, child, parent; mismatched types
 * throw ClassCastException.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;

public final class CategoryTabLayoutFunction implements Function3 {
    @Override
    public final Object invoke(Object child, Object parent, Object position) {
        return CategoryTabFragment.getItemPadding((Integer) position, (View) child, (RecyclerView) parent);
    }
}
