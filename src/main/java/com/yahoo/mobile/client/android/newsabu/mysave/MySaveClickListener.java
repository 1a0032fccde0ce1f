/*
 * Click listener that forwards every click, with its view, to MySaveListFragment.onLogInRequested.
 */
package com.yahoo.mobile.client.android.newsabu.mysave;

import android.view.View;

public final class MySaveClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        MySaveListFragment.onLogInRequested(view);
    }
}
