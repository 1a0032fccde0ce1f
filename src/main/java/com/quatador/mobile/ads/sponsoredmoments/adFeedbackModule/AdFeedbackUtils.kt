/*
 * Builds the Compose feedback menus for Taboola native ads and publishes the chosen one. Both menu
 * builders return an AdFeedbackMenuConfig with a why-this-ad entry that logs telemetry. Each also
 * has a dislike entry backed by a remembered DislikeTaboolaAdAction, which carries the view, view
 * model, ad unit, position and callbacks. A caller passes that config to updateAdFeedbackConfig,
 * which wraps it with the default toast config, keeps it in adFeedbackConfig and forwards it to
 * AdFeedback. The builders are composable, so they can only be called from composition.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule

import android.content.Context
import android.view.View

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.quatador.mobile.ads.adFeedback.AdFeedback
import com.quatador.mobile.ads.adFeedback.R
import com.quatador.mobile.ads.adFeedback.presentation.config.AdFeedbackConfig
import com.quatador.mobile.ads.adFeedback.presentation.config.AdFeedbackMenuConfig
import com.quatador.mobile.ads.adFeedback.presentation.config.AdFeedbackToastConfig
import com.quatador.mobile.ads.adFeedback.presentation.defaults.AdFeedbackComposableDefaults
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableDivider
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableOption
import com.quatador.mobile.ads.adFeedback.utils.AdFeedbackModuleUtils
import com.quatador.mobile.ads.adFeedback.utils.FeedbackType
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel

public object AdFeedbackUtils {
    /**
     * Stays null until updateAdFeedbackConfig first runs, and only that method writes it; outside
     * code can read it but not set it.
     */
    var adFeedbackConfig: AdFeedbackConfig? = null
        private set

    /**
     * Threaded through the dislike action so the host learns which ad unit was hidden.
     */
    public interface AdFeedbackCallback {
        fun onAdHidden(adUnitString: String)
    }

    /**
     * Builds a plain option row with a 24dp icon and the library's default modifiers. If no action
     * is passed, the NoOpFeedbackAction default means selecting the row does nothing beyond
     * whatever invokeDefaultCallback enables. JvmStatic lets Java call it without going through
     * the object instance.
     */
    @JvmStatic
    fun createAdFeedbackComposableOptionItem(
        optionText: String,
        optionIcon: Int,
        onItemSelected: (Context, FeedbackType) -> Unit = NoOpFeedbackAction(),
        feedbackOptionType: FeedbackType = FeedbackType.UNKNOWN,
        invokeDefaultCallback: Boolean = true,
    ): AdFeedbackComposableItem {
        return AdFeedbackComposableOption(
            optionText,
            null,
            null,
            optionIcon,
            AdFeedbackComposableDefaults.adFeedbackOptionDefaultModifier(Modifier),
            Modifier.size(24.dp),
            null,
            AdFeedbackComposableDefaults.adFeedbackOptionTextDefaultModifier(Modifier),
            feedbackOptionType,
            invokeDefaultCallback,
            onItemSelected,
            null,
        )
    }

    /**
     * Keys remember on every captured argument, so recompositions with the same inputs reuse one
     * DislikeTaboolaAdAction. A change to any of them builds a fresh action that holds the new
     * values.
     */
    @Composable
    public fun defaultDislikeThisAdTaboola(
        context: Context,
        view: View? = null,
        smTaboolaNativeAdViewModel: SMTaboolaNativeAdViewModel? = null,
        adUnitString: String = "",
        position: Int = -1,
        callback: AdFeedbackCallback? = null,
        streamAdPlacementCallback: StreamAdPlacement.StreamAdPlacementCallback? = null,
    ): AdFeedbackComposableItem {
        return AdFeedbackComposableDefaults.defaultDislikeThisAdOption(
            context = context,
            dislikeThisAdAction =
                remember(view, smTaboolaNativeAdViewModel, callback, adUnitString, position, streamAdPlacementCallback) {
                    DislikeTaboolaAdAction(
                        view = view,
                        viewModel = smTaboolaNativeAdViewModel,
                        callback = callback,
                        adUnitString = adUnitString,
                        position = position,
                        streamAdPlacementCallback = streamAdPlacementCallback,
                    )
                },
        )
    }

    /**
     * Produces a menu with why-this-ad at key 0, the Taboola dislike option at key 1, a divider at
     * key 2, then the caller's items in list order. An empty list leaves just those three entries.
     */
    @Composable
    public fun addCustomMenuOption(
        context: Context,
        composableItemList: List<AdFeedbackComposableItem>,
        view: View? = null,
        smTaboolaNativeAdViewModel: SMTaboolaNativeAdViewModel?,
        adUnitString: String = "",
        position: Int = -1,
        callback: AdFeedbackCallback? = null,
        streamAdPlacementCallback: StreamAdPlacement.StreamAdPlacementCallback? = null,
    ): AdFeedbackMenuConfig {
        // sortedMapOf keeps the entries ordered by ascending integer key regardless of insertion
        // order.
        val defaultMenuMap =
            sortedMapOf<Int, AdFeedbackComposableItem>(
                0 to
                    AdFeedbackComposableDefaults.defaultWhyThisAdOption(context) { _, _ ->
                        logWhyThisAdOptionAction(adUnitString)
                    },
                1 to
                    defaultDislikeThisAdTaboola(
                        context = context,
                        view = view,
                        smTaboolaNativeAdViewModel = smTaboolaNativeAdViewModel,
                        adUnitString = adUnitString,
                        position = position,
                        callback = callback,
                        streamAdPlacementCallback = streamAdPlacementCallback,
                    ),
                2 to AdFeedbackComposableDivider(Modifier.fillMaxWidth()),
            )
        // Custom options follow the three default entries
        var lastIndex = 3
        // Brings AdFeedbackModuleUtils into scope as the receiver so that insert resolves against
        // it.
        with(AdFeedbackModuleUtils) {
            composableItemList.forEach { composableItem ->
                defaultMenuMap.insert(lastIndex, composableItem)
                // Each custom item takes the next key; with two items they land at keys 3 and 4.
                lastIndex++
            }
        }

        // Nothing is placed in the hidden menu, so every option appears in the main map.
        val emptyHiddenMenuMap = sortedMapOf<Int, AdFeedbackComposableItem>()
        return AdFeedbackMenuConfig(
            menuMap = defaultMenuMap,
            hiddenMenuMap = emptyHiddenMenuMap,
            adFeedbackMenuPadding =
                Modifier.padding(
                    top = dimensionResource(R.dimen.eight_dp),
                ),
            adFeedbackMenuShape =
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                ),
            adFeedbackOptionPadding =
                Modifier.padding(
                    top = dimensionResource(R.dimen.sixteen_dp),
                    end = dimensionResource(R.dimen.sixteen_dp),
                    bottom = dimensionResource(R.dimen.eight_dp),
                ),
        )
    }

    /**
     * Starts from the library's basic menu and replaces its slot-1 entry with the Taboola dislike
     * option. That way hiding goes through the view model and callbacks given here. Styling
     * matches addCustomMenuOption.
     */
    @Composable
    public fun getDefaultAdFeedbackMenuConfig(
        context: Context,
        view: View?,
        smTaboolaNativeAdViewModel: SMTaboolaNativeAdViewModel? = null,
        adUnitString: String = "",
        position: Int = -1,
        callback: AdFeedbackCallback? = null,
        streamAdPlacementCallback: StreamAdPlacement.StreamAdPlacementCallback? = null,
    ): AdFeedbackMenuConfig {
        // The why-this-ad action handed to the basic menu ignores its context and feedback type
        // and only logs telemetry for this ad unit.
        val defaultMenuMap =
            AdFeedbackComposableDefaults.defaultBasicAdFeedbackMenu(
                context = context,
            ) { _, _ ->
                logWhyThisAdOptionAction(adUnitString)
            }
        with(AdFeedbackModuleUtils) {
            // Entries 1 and 2 of the basic menu are dropped before slot 1 is refilled below.
            defaultMenuMap.removeItemAtIndex(1)
            defaultMenuMap.removeItemAtIndex(2)
            defaultMenuMap.insert(
                1,
                defaultDislikeThisAdTaboola(
                    context = context,
                    view = view,
                    smTaboolaNativeAdViewModel = smTaboolaNativeAdViewModel,
                    adUnitString = adUnitString,
                    position = position,
                    callback = callback,
                    streamAdPlacementCallback = streamAdPlacementCallback,
                ),
            )
        }

        val emptyHiddenMenuMap = sortedMapOf<Int, AdFeedbackComposableItem>()

        return AdFeedbackMenuConfig(
            menuMap = defaultMenuMap,
            hiddenMenuMap = emptyHiddenMenuMap,
            adFeedbackMenuPadding =
                Modifier.padding(
                    top = dimensionResource(R.dimen.eight_dp),
                ),
            adFeedbackMenuShape =
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                ),
            adFeedbackOptionPadding =
                Modifier.padding(
                    top = dimensionResource(R.dimen.sixteen_dp),
                    end = dimensionResource(R.dimen.sixteen_dp),
                    bottom = dimensionResource(R.dimen.eight_dp),
                ),
        )
    }

    /**
     * Shared by both menu builders; the ad unit string is the only attribute sent with the click
     * event.
     */
    fun logWhyThisAdOptionAction(adUnitString: String) {
        Global.shared.analytics.logTelemetryEvent(
            Analytics.EventNames.TABOOLA_AD_FEEDBACK_WHY_THIS_AD_ACTION_CLICK,
            hashMapOf("adUnitString" to adUnitString),
        )
    }

    /**
     * Must be called with a built menu config for it to take effect. Each call replaces the
     * previously stored config rather than merging with it.
     */
    fun updateAdFeedbackConfig(
        context: Context,
        adFeedbackMenuConfig: AdFeedbackMenuConfig,
    ) {
        val config =
            AdFeedbackConfig(
                false,
                adFeedbackMenuConfig,
                AdFeedbackToastConfig.getDefaultAdFeedbackToastConfig(context),
            )
        // The local copy is stored before AdFeedback is told, so adFeedbackConfig already reflects
        // the new config while that call runs.
        adFeedbackConfig = config
        AdFeedback.updateAdFeedbackConfig(config)
    }
}
