/*
 * Click listener that hands each clicked view to FollowTabFragment.requestLogin, adding no logic
 * of its own.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.follow;

import android.view.View;

public final class FollowTabClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        FollowTabFragment.requestLogin(view);
    }
}
