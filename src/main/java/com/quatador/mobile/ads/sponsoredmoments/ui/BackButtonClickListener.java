package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.view.View;

import com.quatador.mobile.ads.sponsoredmoments.ui.component.PlayableMomentsActivity;

/**
 * Back-button click listener that picks its action by kind (the way the ad screens construct it):
 * kind 1 is the playable ad's game mode, which hands the ad's web view back and records the dwell
 * time.
 */
public final class BackButtonClickListener implements View.OnClickListener {

    private final Object target;
    private final int kind;

    public BackButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            ((PlayableMomentsActivity) target).finishAndRecordDwellTime();
        }
    }
}
