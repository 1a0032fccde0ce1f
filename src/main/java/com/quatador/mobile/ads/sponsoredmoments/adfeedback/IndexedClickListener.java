package com.quatador.mobile.ads.sponsoredmoments.adfeedback;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that runs one of several click actions on its target, chosen by index.
 * Index 4: the target is an Activity (the QR scanner, for its close button); the click closes it.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 4:
                ((Activity) target).finish();
                break;
            default:
                throw new IllegalStateException("No click action for index " + index);
        }
    }
}
