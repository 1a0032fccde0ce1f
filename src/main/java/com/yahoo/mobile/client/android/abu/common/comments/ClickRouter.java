/*
 * Routes a view click to one of three static handlers, picked by the kind code given at
 * construction, and casts the stored target to the type that handler expects.
 */
package com.yahoo.mobile.client.android.abu.common.comments;

import android.view.View;

import com.yahoo.canvass.api.ToastDelegate;
import com.yahoo.mobile.client.android.abu.tv.provider.ProviderStreamFragment;
import com.yahoo.mobile.client.android.newsabu.ads.taboola.TaboolaAdsTestActivity;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 needs a ToastInfo target and kind 1 a ProviderStreamFragment. Every other kind,
        // negative ones included, takes the default branch and needs a TaboolaAdsTestActivity, or
        // the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                CanvassToastDelegate.onToastButtonClick((ToastDelegate.ToastInfo) this.target, view);
                return;
            case 1:
                ProviderStreamFragment.onRetryClicked((ProviderStreamFragment) this.target, view);
                return;
            default:
                TaboolaAdsTestActivity.onTypeButtonClick((TaboolaAdsTestActivity) this.target, view);
                return;
        }
    }
}
