/*
 * Hides an ad after a negative feedback action and reports it, as a no-argument Kotlin function
 * object that stores its arguments at construction and acts only when invoked. Invoking it hides
 * the ad layout through the view model, passes the ad unit to the feedback callback, and passes
 * the ad index to the placement callback. It then logs a telemetry event. Each collaborator is
 * skipped when null, but the telemetry event is logged on every invocation.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule;

import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement;
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class AdHideAction implements Function0 {
    public final SMTaboolaNativeAdViewModel viewModel;
    public final AdFeedbackUtils.AdFeedbackCallback callback;
    public final String adUnit;
    public final int adIndex;
    public final StreamAdPlacement.StreamAdPlacementCallback placementCallback;

    public AdHideAction(SMTaboolaNativeAdViewModel viewModel, AdFeedbackUtils.AdFeedbackCallback callback, String adUnit, int adIndex, StreamAdPlacement.StreamAdPlacementCallback placementCallback) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.adUnit = adUnit;
        this.adIndex = adIndex;
        this.placementCallback = placementCallback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AdFeedbackUtils adFeedbackUtils = AdFeedbackUtils.INSTANCE;
        SMTaboolaNativeAdViewModel sMTaboolaNativeAdViewModel = this.viewModel;
        if (sMTaboolaNativeAdViewModel != null) {
            sMTaboolaNativeAdViewModel.setLayoutVisibility(false);
        }
        AdFeedbackUtils.AdFeedbackCallback adFeedbackCallback = this.callback;
        String adUnit = this.adUnit;
        if (adFeedbackCallback != null) {
            adFeedbackCallback.onAdHidden(adUnit);
        }
        int adIndex = this.adIndex;
        // An index of -1 means no stream position is known, so the placement callback is not told
        // to remove anything. The view model and feedback callback have still been notified above.
        if (adIndex != -1) {
            StreamAdPlacement.StreamAdPlacementCallback streamAdPlacementCallback = this.placementCallback;
            if (streamAdPlacementCallback != null) {
                streamAdPlacementCallback.onAdHide(adIndex);
            }
        }
        Analytics analytics = Global.Companion.getShared().getAnalytics();
        Analytics.EventNames eventNames = Analytics.EventNames.TABOOLA_AD_FEEDBACK_NEGATIVE_ACTION_CLICK;
        // Logged whether or not any callback ran. The ad unit goes in unchanged, so a null ad unit
        // becomes a null value in the HashMap.
        analytics.logTelemetryEvent(eventNames, MapsKt.hashMapOf(TuplesKt.to("adUnitString", adUnit)));
        // Returns Unit only to satisfy Function0; callers get no result.
        return Unit.INSTANCE;
    }
}
