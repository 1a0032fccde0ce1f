/*
 * Forwards every click to MyFollowFragment.onLoginClicked, passing the clicked view along
 * unchanged.
 */
package com.yahoo.mobile.client.android.abu.follow.ui;

import android.view.View;

public final class FollowClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View paramView) {
        MyFollowFragment.onLoginClicked(paramView);
    }
}
