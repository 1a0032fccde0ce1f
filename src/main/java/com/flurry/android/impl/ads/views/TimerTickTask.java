package com.flurry.android.impl.ads.views;

/**
 * Shows the whole seconds left (rounded up) in the timer's text, on the main thread
 * (TimerView.refreshTimerView posts it).
 */
public final class TimerTickTask implements Runnable {
    public final TimerView timerView;
    public final int timeLeftMs;

    public TimerTickTask(TimerView timerView, int timeLeftMs) {
        this.timerView = timerView;
        this.timeLeftMs = timeLeftMs;
    }

    @Override
    public void run() {
        timerView.timerText.setText(String.valueOf((timeLeftMs + 999) / 1000));
    }
}
