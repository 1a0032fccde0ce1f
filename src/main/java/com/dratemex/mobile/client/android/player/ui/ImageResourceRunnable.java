/*
 * Wraps one image change on a play-orb view as a Runnable, so the resource id captured at
 * construction is applied whenever the task is run.
 */
package com.dratemex.mobile.client.android.player.ui;

public final class ImageResourceRunnable implements Runnable {
    public final PlayOrbControlView playOrbControlView;
    public final int imageResourceId;

    public ImageResourceRunnable(PlayOrbControlView playOrbControlView, int imageResourceId) {
        this.playOrbControlView = playOrbControlView;
        this.imageResourceId = imageResourceId;
    }

    @Override
    public final void run() {
        int initialState = PlayOrbControlView.initialState;
        this.playOrbControlView.setImageResource(this.imageResourceId);
    }
}
