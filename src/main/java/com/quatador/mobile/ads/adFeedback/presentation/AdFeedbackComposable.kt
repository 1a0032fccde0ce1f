/*
 * Shows the ad feedback UI in a transparent Scaffold whose content switches on the view model's
 * uiState. Each state picks one surface: a modal bottom sheet for the initial menu or the
 * negative-reason menu, a dialog, or a toast. Toasts are drawn either as a FujiToast or as a
 * snackbar through one shared SnackbarHostState. User actions call back into the view model, which
 * moves the flow to its next state and logs telemetry, and the caller's onDismiss runs once the
 * FinishAdFeedback state is reached.
 */
package com.quatador.mobile.ads.adFeedback.presentation

import android.annotation.SuppressLint
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quatador.mobile.ads.adFeedback.R
import com.quatador.mobile.ads.adFeedback.presentation.composables.dialog.NegativeFeedbackDialog
import com.quatador.mobile.ads.adFeedback.presentation.composables.feedback_menu.AdFeedbackHeaderMenuSheet
import com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast.FeedbackSnackbarToast
import com.quatador.mobile.ads.adFeedback.presentation.composables.snackbar_toast.FujiToast
import com.quatador.mobile.ads.adFeedback.presentation.stateHolders.AdFeedbackState
import com.quatador.mobile.ads.adFeedback.presentation.theme.LocalAdFeedbackColors
import com.quatador.mobile.ads.adFeedback.utils.SMAdEvents
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * This compose is to manage the ModelBottomSheet, Dialog composables, show snackbar and toasts
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
internal fun AdFeedbackComposable(adFeedbackViewModel: AdFeedbackViewModel,
                                  onDismiss: () -> Unit = {},
                                  onNegativeFeedbackHide: (View) -> Unit = {}) {
    // With skipPartiallyExpanded set to false the sheet may rest half-expanded. This one state
    // object is shared by both sheet branches, so hide() acts on whichever sheet is showing.
    val modalSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )
    // Click callbacks cannot suspend, so sheet animations and suspending view model calls are
    // launched in this composition-bound scope. Its jobs are cancelled when this composable leaves
    // the composition.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so that a snackbar already showing survives recomposition. The single host shows
    // one snackbar at a time and queues any others.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // These remember calls have no keys, so the config objects are read once at first composition
    // and are not re-read while the composable stays in the composition.
    val adFeedbackConfig = remember { adFeedbackViewModel.adFeedbackConfig }
    val menuConfig = remember { adFeedbackViewModel.adFeedbackConfig.adFeedbackMenuConfig }
    val toastConfig = remember { adFeedbackViewModel.adFeedbackConfig.adFeedbackToastConfig }
    val interactionSource = remember { MutableInteractionSource() }
    // A null state falls through to the else branch and draws nothing. Collection pauses while the
    // lifecycle is below STARTED.
    val uiState: AdFeedbackState? by adFeedbackViewModel.uiState.collectAsStateWithLifecycle()


    // Any tap on the transparent scaffold outside the shown surfaces ends the flow, with no
    // ripple. The scaffold's padding values are ignored, which is why the lint warning is
    // suppressed above.
    Scaffold(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null // remove the ripple
        ) {
            // Handle tap dismissing the ad feedback menu sheet
            adFeedbackViewModel.finishAdFeedback()
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                toastConfig.appSideToast?.invoke(data) ?: FeedbackSnackbarToast(snackbarData = data)
            }
        },
        containerColor = Color.Transparent,
        content = { _ ->
            when (uiState) {
                is AdFeedbackState.InitialFeedback -> {
                    // Initial menu sheet. Its items come from the InitialFeedback state itself,
                    // read through a cast that holds only inside this branch.
                    ModalBottomSheet(
                        onDismissRequest = {
                            // Dismiss the entire Sponsored Moments ad feedback flow when tapping
                            // out of the bottom sheet for the initial feedback menu
                            adFeedbackViewModel.finishAdFeedback()
                        },
                        modifier = menuConfig.adFeedbackMenuSheetModifier,
                        sheetState = modalSheetState,
                        shape = menuConfig.adFeedbackMenuSheetShape,
                        containerColor = menuConfig.adFeedbackMenuSheetContainerColor ?: LocalAdFeedbackColors.current.sheetSurfaceBackground,
                        contentColor = LocalAdFeedbackColors.current.feedbackOptionTextColor,
                        dragHandle = menuConfig.adFeedbackMenuSheetDragHandle,
                    ) {
                        // When the config gives no close-button modifier, the default padding is
                        // 16dp top, 16dp end and 8dp bottom.
                        AdFeedbackHeaderMenuSheet(
                            adFeedbackMenu = (uiState as AdFeedbackState.InitialFeedback).adFeedbackMenu,
                            adFeedbackCloseButtonModifier = menuConfig.adFeedbackCloseButtonModifier
                                ?: Modifier.padding(
                                    top = dimensionResource(R.dimen.sixteen_dp),
                                    end = dimensionResource(R.dimen.sixteen_dp),
                                    bottom = dimensionResource(R.dimen.eight_dp),
                                ),
                            negativeFeedbackAction = {
                                coroutineScope.launch {
                                    // hideSavedAdV2 runs first. invokeOnCompletion fires when that
                                    // job ends for any reason, including failure or cancellation,
                                    // so the dialog step still follows.
                                    adFeedbackViewModel.hideSavedAdV2(onNegativeFeedbackHide, context)
                                }.invokeOnCompletion {
                                    // A completion handler is not a coroutine, so a new launch is
                                    // needed to call the suspending hide().
                                    coroutineScope.launch {
                                        // Hide the ModelBottomSheet before showing the dialog
                                        modalSheetState.hide()
                                        // The sheet is hidden before the state switch, so it
                                        // animates away before the dialog replaces it.
                                        adFeedbackViewModel.showGiveNegativeFeedbackDialog()
                                        // The negative-feedback event is logged only after the
                                        // sheet has hidden and the dialog state has been
                                        // requested.
                                        adFeedbackViewModel.logAdFeedbackEvent(SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE)
                                    }
                                }
                            }
                        ) {
                            // The trailing lambda passed to the menu sheet ends the whole flow.
                            coroutineScope.launch {
                                adFeedbackViewModel.finishAdFeedback()
                            }
                        }
                    }
                }

                is AdFeedbackState.GiveNegativeFeedbackMenu -> {
                    // Negative-reason sheet. Its menu comes from a view model property, not from
                    // the state, and dismissing it ends the flow.
                    ModalBottomSheet(
                        onDismissRequest = {
                            adFeedbackViewModel.finishAdFeedback()
                        },
                        modifier = menuConfig.adFeedbackMenuSheetModifier,
                        sheetState = modalSheetState,
                        shape = menuConfig.adFeedbackMenuSheetShape,
                        containerColor = menuConfig.adFeedbackMenuSheetContainerColor ?: LocalAdFeedbackColors.current.sheetSurfaceBackground,
                        contentColor = LocalAdFeedbackColors.current.feedbackOptionTextColor,
                        dragHandle = menuConfig.adFeedbackMenuSheetDragHandle,
                    ) {
                        // Uses the same default close-button padding as the initial menu.
                        AdFeedbackHeaderMenuSheet(
                            adFeedbackMenu = adFeedbackViewModel.adFeedbackNegativeMenu,
                            adFeedbackCloseButtonModifier = menuConfig.adFeedbackCloseButtonModifier
                                ?: Modifier.padding(
                                    top = dimensionResource(R.dimen.sixteen_dp),
                                    end = dimensionResource(R.dimen.sixteen_dp),
                                    bottom = dimensionResource(R.dimen.eight_dp),
                                ),
                            negativeFeedbackAction = { menuItemContent ->
                                coroutineScope.launch {
                                    // hide() suspends until the sheet animation ends. Only then is
                                    // the flow finished.
                                    modalSheetState.hide()
                                    // After finishing, the coroutine suspends until
                                    // taskCompletionFlow emits true, because first { it } skips
                                    // false values. If true never arrives, the event is never
                                    // logged and the coroutine stays suspended until the scope is
                                    // cancelled.
                                    adFeedbackViewModel.finishAdFeedback()

                                    // wait for completion
                                    adFeedbackViewModel.taskCompletionFlow.first { it }

                                    // The event name is the toast constant with the chosen item's
                                    // telemetry content appended, so each reason logs as a
                                    // distinct event.
                                    adFeedbackViewModel.logAdFeedbackEvent(
                                        SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE_TOAST + menuItemContent.sponsoredMomentsTelemetryContent,
                                    )
                                }

                            }
                        ) {
                            // Same closing action as in the initial menu.
                            coroutineScope.launch {
                                adFeedbackViewModel.finishAdFeedback()
                            }
                        }
                    }
                }

                is AdFeedbackState.GiveNegativeFeedbackDialog -> {
                    // Both closing the dialog and confirming it return to the feedback menu. Only
                    // the logged event differs: the X event or the confirm event.
                    NegativeFeedbackDialog(onDismiss = {
                                           adFeedbackViewModel.showAdFeedbackMenu()
                                           adFeedbackViewModel.logAdFeedbackEvent(SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE_DIALOG_X)
                                       }, onConfirmation = {
                                           adFeedbackViewModel.showAdFeedbackMenu()
                                           adFeedbackViewModel.logAdFeedbackEvent(SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_NEGATIVE_DIALOG_CONFIRM)
                    })
                }

                is AdFeedbackState.FinishAdFeedback -> {
                    // Keyed on Unit, so onDismiss runs once each time this state enters the
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit, block = { onDismiss() })
                }

                is AdFeedbackState.GiveNegativeFeedbackToast -> {
                    // enableFujiStyle picks between the FujiToast composable and the snackbar
                    // path. The same choice recurs in every toast state below.
                    if (adFeedbackConfig.enableFujiStyle) {
                        // In this style the action only opens the why-dislike menu and logs.
                        // Unlike the snackbar path, nothing here calls finishAdFeedback.
                        FujiToast(context.getString(R.string.fb_ad_feedback_thanks_only),
                                  actionLabel = context.getString(R.string.fb_ad_feedback_give_feedback_button_label),
                                  actionBlock = {
                                      adFeedbackViewModel.showWhyDislikeAdFeedbackMenu()
                                      adFeedbackViewModel.logAdFeedbackEvent(SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK)
                        })
                    } else {
                        // showSnackbar suspends until the snackbar is dismissed or its action is
                        // tapped, and the returned result picks the next step.
                        LaunchedEffect(Unit) {
                            val result = snackbarHostState.showSnackbar(toastConfig.negativeFeedbackToastVisuals)
                            when (result) {
                                // Dismissal without the action ends the flow.
                                SnackbarResult.Dismissed -> {
                                    adFeedbackViewModel.finishAdFeedback()
                                }

                                // Tapping the action moves to the why-dislike menu instead of
                                // finishing.
                                SnackbarResult.ActionPerformed -> {
                                    adFeedbackViewModel.showWhyDislikeAdFeedbackMenu()
                                    adFeedbackViewModel.logAdFeedbackEvent(SMAdEvents.SPONSORED_MOMENTS_AD_FEEDBACK_GIVE_FEEDBACK)
                                }
                            }
                        }
                    }
                }

                is AdFeedbackState.PositiveFeedbackToast -> {
                    // In Fuji style the positive toast does not call finishAdFeedback here.
                    if (adFeedbackConfig.enableFujiStyle) {
                        // The message is reused from the snackbar visuals config, while the other
                        // Fuji toasts read string resources.
                        FujiToast(toastConfig.positiveFeedbackToastVisuals.message)
                    } else {
                        // The flow finishes after showSnackbar returns, whatever the result,
                        // because the result is not inspected.
                        LaunchedEffect(
                            Unit,
                            block = {
                                snackbarHostState.showSnackbar(
                                    message = toastConfig.positiveFeedbackToastVisuals.message,
                                )

                                adFeedbackViewModel.finishAdFeedback()
                            },
                        )
                    }
                }

                is AdFeedbackState.FinalFeedbackReviewChangesToast -> {
                    if (adFeedbackConfig.enableFujiStyle) {
                        FujiToast(message = context.getString(R.string.fb_ad_feedback_thanks))
                    } else {
                        // Only a Dismissed result finishes the flow. ActionPerformed leaves the
                        // state unchanged.
                        LaunchedEffect(Unit) {
                            val result = snackbarHostState.showSnackbar(toastConfig.finalReviewFeedbackToastVisuals)
                            if (result == SnackbarResult.Dismissed) {
                                adFeedbackViewModel.finishAdFeedback()
                            }
                        }
                    }
                }

                is AdFeedbackState.ErrorFeedbackToast -> {
                    // Error toast. It is flagged with isError in Fuji style and otherwise uses the
                    // error snackbar visuals.
                    if (adFeedbackConfig.enableFujiStyle) {
                        FujiToast(message = context.getString(R.string.fb_ad_generic_failure_message), isError = true)
                    } else {
                        LaunchedEffect(Unit) {
                            val result = snackbarHostState.showSnackbar(toastConfig.errorFeedbackToastVisuals)
                            // As with the review toast, only dismissal ends the flow.
                            if (result == SnackbarResult.Dismissed) {
                                adFeedbackViewModel.finishAdFeedback()
                            }
                        }
                    }
                }

                is AdFeedbackState.AdDismissedToast -> {
                    // Ad-dismissed toast. It follows the same Fuji-or-snackbar pattern as the
                    // toasts above.
                    if (adFeedbackConfig.enableFujiStyle) {
                        FujiToast(message = context.getString(R.string.ad_dismissed))
                    } else {
                        LaunchedEffect(Unit) {
                            // The flow finishes only on a Dismissed result.
                            val result = snackbarHostState.showSnackbar(toastConfig.adDismissedToastVisuals)
                            if (result == SnackbarResult.Dismissed) {
                                adFeedbackViewModel.finishAdFeedback()
                            }
                        }
                    }
                }

                else -> Unit // Nothing to show for any other state
            }
        }
    )

}
