package com.yahoo.video.abr;

/**
 * Posted by {@link SwitchManager} to hand one decision's analytics to its listener on the
 * listener's handler.
 */
public final class ConfigRefreshCallback implements Runnable {
    public final SwitchManager switchManager;
    public final AbrAnalytics analytics;

    public ConfigRefreshCallback(SwitchManager switchManager, AbrAnalytics analytics) {
        this.switchManager = switchManager;
        this.analytics = analytics;
    }

    @Override
    public void run() {
        switchManager.listener.onAbrAnalytics(analytics);
    }
}
