/*
 * Builds and renders one poll. createWidget checks the host context and wires repository-backed
 * use cases, auth and analytics into a PollsViewModel factory, then fetches that view model for
 * the poll id. PollsScreen collects the view model's state flow and shows either the answered
 * screen or the unanswered screen. The view model is the only state the composables read, and
 * PollsScreen only works after createWidget has set it. An error puts a black overlay over the
 * poll, and builds that are not release builds can add a button that clears the user's response.
 */
package com.valsatec.fireplace.widget.composable

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valsatec.fireplace.Fireplace
import com.valsatec.fireplace.config.WidgetConfig
import com.valsatec.fireplace.core.ServiceLocator
import com.valsatec.fireplace.core.common.FireplaceAuthProvider
import com.valsatec.fireplace.core.repository.InteractivityRepository
import com.valsatec.fireplace.core.utils.isReleaseBuild
import com.valsatec.fireplace.usecases.AnswerUseCase
import com.valsatec.fireplace.usecases.AuthUseCase
import com.valsatec.fireplace.usecases.GetExperienceUseCase
import com.valsatec.fireplace.usecases.VotesUseCase
import com.valsatec.fireplace.utils.FireplaceTheme
import com.valsatec.fireplace.viewmodel.PollsViewModel

class PollsWidget(id: String, context: Context?, widgetConfig: WidgetConfig?) {

    /**
     * This is set only by createWidget. A widget made with the bare constructor throws
     * UninitializedPropertyAccessException as soon as PollsScreen reads this.
     */
    private lateinit var viewModel: PollsViewModel

    companion object {
        internal fun createWidget(
            id: String,
            context: Context?,
            widgetConfig: WidgetConfig?,
            fireplaceAuthProvider: FireplaceAuthProvider
        ): PollsWidget {
            // ViewModelProvider below takes the context as its ViewModelStoreOwner, so a plain
            // Context is rejected here before anything is built.
            if (context !is ViewModelStoreOwner)
                throw IllegalArgumentException("context must implement ViewModelStoreOwner interface!")
            if (context !is LifecycleOwner)
                throw IllegalArgumentException("context must implement LifecycleOwner interface!")

            val pollsWidget = PollsWidget(id, context, widgetConfig)
            // One repository instance backs the experience, answer and votes use cases alike; the
            // cast throws ClassCastException if the locator returns some other type.
            val repository = ServiceLocator.provideInteractivityRepository() as InteractivityRepository
            val factory = PollsViewModel.provideFactory(
                GetExperienceUseCase(interactivityRepository = repository),
                AnswerUseCase(interactivityRepository = repository),
                VotesUseCase(interactivityRepository = repository),
                AuthUseCase(fireplaceAuthProvider = fireplaceAuthProvider),
                fireplaceAnalytics = ServiceLocator.provideFireplaceAnalytics(),
                id
            )
            // Within one owner, view models are keyed by poll id: each poll of a screen gets its
            // own, and a widget made again for the same poll gets the one that already exists.
            pollsWidget.viewModel = ViewModelProvider(context, factory)["${PollsViewModel::class.java.name}:$id", PollsViewModel::class.java]

            return pollsWidget
        }
    }

    @Composable
    fun PollsScreen() {
        // Collection runs only while the lifecycle is at least STARTED, and each new state value
        // recomposes the screen.
        val state = viewModel.experienceState.collectAsStateWithLifecycle()
        FireplaceTheme {
            Surface(
                border = BorderStroke(8.dp, Color.Transparent),
                elevation = 10.dp,
            ) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    // Exactly one branch runs, because answered is a non-null Boolean.
                    when {
                        state.value.answered -> AnsweredScreen(
                            viewModel.answersData,
                            viewModel.pollTitle(),
                            viewModel.totalVotesAsString(),
                            viewModel::isAnswer
                        )

                        // Method references on the view model act as callbacks, so clicks, vote
                        // totals and login results flow back into the view model without the
                        // screen holding it.
                        state.value.answered == false -> UnansweredScreen(
                            isLoading = state.value.isLoading,
                            title = viewModel.pollTitle(),
                            loggedIn = viewModel.isLoggedIn(),
                            updateLoginStatus = viewModel::updateLoginStatus,
                            dataList = viewModel.pollSelectableItems(),
                            totalVotes = viewModel::calculateVotes,
                            onItemClicked = viewModel::onEvent,
                            loginIntent = viewModel::openLogin,
                            loginDelegate = viewModel::onLoggedIn
                        )
                    }

                    // This is drawn after the poll content in the same Box, so it covers the poll
                    // whenever error is non-empty; an empty string shows the poll.
                    if (state.value.error.isNotEmpty()) {
                        BlackBox()
                    }

                    // The button needs both a build that is not a release build and the Fireplace
                    // clear-button flag; it is aligned to the top right, over the poll.
                    if (!isReleaseBuild() && Fireplace.isClearButtonEnabled()) {
                        OutlinedButton(
                            onClick = viewModel::clearUserResponse,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(8.dp)
                        ) {
                            Text("Clear votes (debug)")
                        }
                    }

                }
            }
        }
    }
}

/**
 * Fills all the space it is given with plain black and draws no content.
 */
@Composable
fun BlackBox() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black
    ) {
    }
}

@Composable
@Preview
fun PreviewPollScreen() {
    // Renders through Widget.pollsWidget, whose view model must already be set for PollsScreen to
    // draw.
    Widget.pollsWidget.PollsScreen()
}
