package com.yahoo.video.abr;

/**
 * Receives the analytics of the track switches a {@link SwitchManager} makes.
 */
public interface YSwitchManagerListener {
    void onAbrAnalytics(AbrAnalytics analytics);
}
