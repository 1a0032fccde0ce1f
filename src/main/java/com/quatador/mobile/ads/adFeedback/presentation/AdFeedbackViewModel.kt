package com.quatador.mobile.ads.adFeedback.presentation

import android.content.Context
import android.view.View
import androidx.lifecycle.ViewModel
import com.quatador.mobile.ads.adFeedback.presentation.config.AdFeedbackConfig
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import com.quatador.mobile.ads.adFeedback.presentation.stateHolders.AdFeedbackState
import com.quatador.mobile.analytics.OathAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * The state of one ad feedback flow for one ad (adView, the ad's view): it starts at the config's
 * menu, and the flow's screens move it on. taskCompletionFlow turns true once the flow is
 * finished.
 */
class AdFeedbackViewModel(
    val adFeedbackConfig: AdFeedbackConfig,
    private val adView: View?,
) : ViewModel() {

    /** The "why don't you like it" options: the menu's entries kept back from the first menu. */
    val adFeedbackNegativeMenu: List<AdFeedbackComposableItem> =
        adFeedbackConfig.adFeedbackMenuConfig.hiddenMenuMap.values.toList()

    private val _uiState = MutableStateFlow<AdFeedbackState?>(
        AdFeedbackState.InitialFeedback(adFeedbackConfig.adFeedbackMenuConfig.menuMap.values.toList()),
    )
    val uiState: StateFlow<AdFeedbackState?> = _uiState.asStateFlow()

    private val _taskCompletionFlow = MutableStateFlow(false)
    val taskCompletionFlow: StateFlow<Boolean> = _taskCompletionFlow.asStateFlow()

    /** Back to the first menu. */
    fun showAdFeedbackMenu() {
        _uiState.value = AdFeedbackState.InitialFeedback(adFeedbackConfig.adFeedbackMenuConfig.menuMap.values.toList())
    }

    fun showWhyDislikeAdFeedbackMenu() {
        _uiState.value = AdFeedbackState.GiveNegativeFeedbackMenu
    }

    fun showGiveNegativeFeedbackDialog() {
        _uiState.value = AdFeedbackState.GiveNegativeFeedbackDialog
    }

    fun finishAdFeedback() {
        _uiState.value = AdFeedbackState.FinishAdFeedback
        _taskCompletionFlow.value = true
    }

    /** Hides the ad this flow is about: onNegativeFeedbackHide gets its view, on the main thread. */
    suspend fun hideSavedAdV2(onNegativeFeedbackHide: (View) -> Unit, context: Context) {
        val view = adView ?: return
        withContext(Dispatchers.Main) { onNegativeFeedbackHide(view) }
    }

    fun logAdFeedbackEvent(eventName: String) {
        OathAnalytics.logTelemetryEvent(eventName, emptyMap<String, Any>(), true)
    }
}
