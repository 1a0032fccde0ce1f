package com.flurry.android.impl.ads.views;

/**
 * Redraws the timer's arc for the time left, on the main thread (TimerView.refreshTimerView posts
 * it after the tick).
 */
public final class TimerRefreshTask implements Runnable {
    public final TimerView timerView;
    public final int timeLeftMs;

    public TimerRefreshTask(TimerView timerView, int timeLeftMs) {
        this.timerView = timerView;
        this.timeLeftMs = timeLeftMs;
    }

    @Override
    public void run() {
        timerView.timerText.setBackground(timerView.createBackgroundDrawable(timeLeftMs));
    }
}
