/*
 * Click listener that passes each clicked view straight to NewsTabFragment.onSearchClick.
 */
package com.yahoo.mobile.client.android.newsabu.newstab;

import android.view.View;

public final class NewsTabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        NewsTabFragment.onSearchClick(view);
    }
}
