/*
 * Animation that, on each frame, shrinks the refresh layout's progress scale from its starting
 * scale toward zero and moves the indicator back toward its start position by the same
 * interpolated fraction.
 */
package com.yahoo.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class RefreshLayoutAnimation extends Animation {
    public final FujiSwipeRefreshLayout refreshLayout;

    public RefreshLayoutAnimation(FujiSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override // android.view.animation.Animation
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        FujiSwipeRefreshLayout refreshLayout = this.refreshLayout;
        // Linear shrink: with startingScale 1.0 and interpolatedTime 0.25 the progress is 1.0 -
        // 0.25 = 0.75, reaching 0 at the end.
        refreshLayout.setAnimationProgress(refreshLayout.startingScale - (refreshLayout.startingScale * interpolatedTime));
        refreshLayout.moveToStart(interpolatedTime);
    }
}
