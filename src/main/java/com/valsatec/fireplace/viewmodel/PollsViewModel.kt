/*
 * Drives a single poll screen by merging three streams (the poll, its vote count and the login
 * state) into one `ScreenState` flow that the UI observes. For logged-in users, each merged update
 * also fetches the user's stored answers. The fetch marks the poll answered, or replays a choice
 * made before login. `selectItem` stores the fetched results and submits the answer, then
 * refreshes answers in the background and logs analytics. Partial state changes use
 * `compareAndSet` retry loops, so a concurrent writer's fields are not overwritten. `totalVotes`,
 * `answersData` and `isAnswer` read the lateinit `interactivityResults`, so a results load or a
 * selection must have set it first.
 */
package com.valsatec.fireplace.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valsatec.fireplace.Fireplace
import com.valsatec.fireplace.core.common.AuthState
import com.valsatec.fireplace.core.common.UiState
import com.valsatec.fireplace.core.datamodel.InteractiveExperience
import com.valsatec.fireplace.core.datamodel.InteractivityResults
import com.valsatec.fireplace.core.datamodel.Item
import com.valsatec.fireplace.core.datamodel.SelectableItem
import com.valsatec.fireplace.core.tracking.interfaces.IFireplaceAnalytics
import com.valsatec.fireplace.events.Event
import com.valsatec.fireplace.usecases.AnswerUseCase
import com.valsatec.fireplace.usecases.AuthUseCase
import com.valsatec.fireplace.usecases.GetExperienceUseCase
import com.valsatec.fireplace.usecases.VotesUseCase
import com.valsatec.fireplace.utils.formatVotes
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Construction starts loading at once through `init`, so the state flow begins emitting without
 * any call from the UI.
 */
class PollsViewModel(
    private val getExperienceUseCase: GetExperienceUseCase,
    private val answerUseCase: AnswerUseCase,
    private val votesUseCase: VotesUseCase,
    private val authUseCase: AuthUseCase,
    private val fireplaceAnalytics: IFireplaceAnalytics,
    id: String,
    savedStateHandle: SavedStateHandle? = null
) :
    ViewModel() {

    /**
     * Fixed for the life of the view model; the answer calls inside `loadPoll` use this property,
     * not the method's parameter.
     */
    private val pollId: String = id

    /**
     * Reassigned on each successful poll emission; reading it before the first success throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var interactiveExperience: InteractiveExperience

    private val screenStateFlow = MutableStateFlow(ScreenState())
    val experienceState: StateFlow<ScreenState> = screenStateFlow.asStateFlow()

    /**
     * Set only when results load in `loadPoll` or `onLoggedIn`, or when `selectItem` gets non-null
     * results; any reader that runs earlier throws.
     */
    lateinit var interactivityResults: InteractivityResults
    /**
     * Choice made before login through `openLogin`; after login it is replayed only if the user
     * has no stored selections, and it is cleared either way.
     */
    private var pendingItemId: String? = null
    /**
     * Holds the running collection of the combined flow; it is cancelled before a new load, so an
     * old collector stops writing state.
     */
    private var loadJob: Job? = null

    init {
        loadPoll(pollId)
    }

    /**
     * After all three sources have emitted once, `combine` re-runs the block whenever any of them
     * emits, so state is rebuilt from the latest poll, votes and login value each time.
     */
    fun loadPoll(pollId: String) {
        val votesFlow = votesUseCase.getVotes(pollId)
        val loggedInStateFlow = authUseCase.invoke()
        loadJob?.cancel()
        loadJob = getExperienceUseCase.invoke(pollId)
            .combine(votesFlow) { pollResponse, votes ->
                Pair(pollResponse, votes)
            }
            .combine(loggedInStateFlow) { pollToVotePair, isLoggedIn ->

                Log.d("AuthUseCase", "getPollById: " + isLoggedIn)

                val pollResponse = pollToVotePair.first
                if (pollResponse is UiState.Success) {
                    // A success replaces the whole state, dropping earlier `interactiveResults`
                    // and the `answered` flag; for logged-in users these are restored by the fetch
                    // below.
                    screenStateFlow.value = ScreenState(loggedIn = isLoggedIn, interactiveExperience = pollResponse.data, votes = pollToVotePair.second)
                    Log.d("AuthUseCase", "getPollById: " + isLoggedIn + " ------1")

                    // Reads back the experience just written into the state.
                    interactiveExperience = screenStateFlow.value.interactiveExperience!!
                    fireplaceAnalytics.logViewLoad(pollId)
                    Log.d("ComposeVM", "getPollById: " + experienceState.value.votes + " ")
                    // Every combined emission with a logged-in user launches a fresh
                    // refresh-and-fetch, so even a change in vote count repeats it.
                    if (isLoggedIn is AuthState.LoggedIn) {
                        Log.e("ComposeVM", "updatingLogin")
                        viewModelScope.launch {
                            answerUseCase.refresh(this@PollsViewModel.pollId)
                            // An empty item id is passed when the poll has no first item.
                            val results = answerUseCase.get(this@PollsViewModel.pollId, getPollItem()?.itemId ?: "")
                            if (results != null) {
                                var oldValue: ScreenState
                                var newValue: ScreenState
                                // This first loop stores the results but leaves `answered`
                                // unchanged.
                                do {
                                    oldValue = screenStateFlow.value
                                    newValue = oldValue.copy(
                                        isLoading = false,
                                        loggedIn = oldValue.loggedIn,
                                        interactiveExperience = oldValue.interactiveExperience,
                                        interactiveResults = results
                                    )
                                    Log.e("ComposeVM", "loggedIn: updating login")
                                } while (!screenStateFlow.compareAndSet(oldValue, newValue))
                                Log.e("ComposeVM", "loggedIn: " + results)
                                interactivityResults = results

                                // Stored selections mean the user already voted, so the poll shows
                                // as answered; otherwise a choice made before login is submitted
                                // now.
                                if (results.userSelections.isNotEmpty()) {
                                    var oldValue: ScreenState
                                    var newValue: ScreenState
                                    do {
                                        oldValue = screenStateFlow.value
                                        newValue = oldValue.copy(
                                            isLoading = false,
                                            answered = true,
                                            loggedIn = oldValue.loggedIn,
                                            interactiveExperience = oldValue.interactiveExperience,
                                            interactiveResults = results
                                        )
                                    } while (!screenStateFlow.compareAndSet(oldValue, newValue))

                                } else {
                                    pendingItemId?.let { selectItem(it) }
                                }
                                pendingItemId = null
                            }
                        }
                    }
                } else if (pollResponse is UiState.Error) {
                    // Errors reset the state to just the message, which defaults to an empty
                    // string.
                    screenStateFlow.value = ScreenState(error = pollResponse.message ?: "")
                    Log.e("ComposeVM", "getPollById: " + pollResponse.message)
                    val errorDescription = UiState.Error::class.simpleName
                    fireplaceAnalytics.logError(errorDescription, pollResponse.message ?: "" )
                } else if (pollResponse is UiState.Loading) {
                    // Loading also discards the previously shown poll and results.
                    screenStateFlow.value = ScreenState(isLoading = true)
                }
            }
            .launchIn(viewModelScope)
    }


    /**
     * Fetches results and clears `answered`, then acts only when those results are non-null. It
     * submits the answer, sets `answered`, refreshes in the background and logs analytics. With
     * null results nothing is submitted and `answered` stays false.
     */
    fun selectItem(selectableItemId: String) {
        var oldValue: ScreenState
        var newValue: ScreenState
        do {
            oldValue = screenStateFlow.value
            // This runs inside the retry loop, so a failed `compareAndSet` fetches the results
            // again.
            val results =answerUseCase.get(pollId, getPollItem()?.itemId ?: "")
            newValue = oldValue.copy(answered = false, interactiveExperience = oldValue.interactiveExperience, interactiveResults = results)

        } while (!screenStateFlow.compareAndSet(oldValue, newValue))

        // Re-reads the live state, which may hold another writer's values rather than the copy
        // just built.
        newValue = screenStateFlow.value
        if (newValue.interactiveResults != null) {

            interactivityResults = newValue.interactiveResults!!

            val itemId = getPollItem()?.itemId
            Log.e("ComposeVM", "saveUserResponse: $pollId ++ $itemId ++ $selectableItemId")
            // The answer is sent only when poll, item and choice ids are all non-blank; the later
            // steps still run when it is skipped.
            if (pollId.isNotBlank() && itemId != null && itemId.isNotBlank() && selectableItemId.isNotBlank()) {
                answerUseCase.invoke(
                    pollId,
                    itemId,
                    selectableItemId,
                )
            }

            Log.e("ComposeVM", "onClickedItem: $selectableItemId")

            do {
                oldValue = screenStateFlow.value
                // On the right-hand side, `newValue` is the value from before this assignment: the
                // state read above on the first pass, and the last copy on retries. Both carry the
                // same results.
                newValue = oldValue.copy(
                    answered = true,
                    loggedIn = oldValue.loggedIn,
                    interactiveExperience = oldValue.interactiveExperience,
                    interactiveResults = newValue.interactiveResults
                )
            } while (!screenStateFlow.compareAndSet(oldValue, newValue))

            viewModelScope.launch {
                answerUseCase.refresh(pollId)
            }

            // Analytics are logged only when the experience is present.
            val experience = screenStateFlow.value.interactiveExperience?.experience
            if (experience != null) {
                fireplaceAnalytics.logResponseClick(experience, pollId, selectableItemId)
                fireplaceAnalytics.logViewResults(experience, pollId, true)
            }
        }

    }

    /**
     * Returns the first item, or null when any link in the chain is null; an empty item list
     * throws `IndexOutOfBoundsException` from `get(0)`.
     */
    fun getPollItem(): Item? {
        return experienceState.value.interactiveExperience?.experience?.experienceData?.items?.get(
            0
        )
    }

    /**
     * Only a count of exactly 1 uses the singular, so 0 and 2 both produce the "votes" form.
     */
    fun calculateVotes(): String {
        val votesString =
            if (experienceState.value.votes != 1L) "%s votes".format(experienceState.value.votes.formatVotes())
            else "%s vote".format(experienceState.value.votes.formatVotes())


        return votesString
    }


    /**
     * Runs only when both the poll id and the first item's id are non-blank. It shows loading,
     * clears the stored answer, then reloads, which cancels the previous collection.
     */
    fun clearUserResponse() {
        if (pollId.isNotBlank() && getPollItem()?.itemId?.isNotBlank() == true) {

            var oldValue: ScreenState
            var newValue: ScreenState
            do {
                oldValue = screenStateFlow.value
                newValue = oldValue.copy(isLoading = true, answered = false)
            } while (!screenStateFlow.compareAndSet(oldValue, newValue))

            getPollItem()?.itemId?.let { answerUseCase.clearUserResponse(pollId, it) }
            loadPoll(
                pollId
            )
        }
    }

    /**
     * Uses the same first-item lookup as `getPollItem`; a missing item or text gives an empty
     * title.
     */
    fun pollTitle(): String {
        val icoItem = experienceState.value.interactiveExperience?.experience?.experienceData?.items?.get(
            0
        )
        return icoItem?.displayItem?.text ?: ""
    }

    /**
     * Returns null when the first item or its choices are absent.
     */
    fun pollSelectableItems(): List<SelectableItem>? {
        val icoItem = experienceState.value.interactiveExperience?.experience?.experienceData?.items?.get(
            0
        )
        return icoItem?.selectableItems
    }


    /**
     * Throws if `interactivityResults` is still uninitialized.
     */
    val totalVotes: Int
        get() = interactivityResults.totalVotes

    /**
     * The singular case formats the raw number with `%d` rather than through `formatVotes`.
     */
    fun totalVotesAsString(): String {
        val numberOfVotes =
            if (totalVotes != 1) "%s votes".format(totalVotes.toLong().formatVotes())
            else "%d vote".format(totalVotes)
        return numberOfVotes

    }

    /**
     * Throws when the first item has no choices (`!!`) or when results are not yet set.
     */
    val answersData: List<Triple<Int, SelectableItem, Float>>
        get() {
            val results = interactivityResults
            val selectableItem = getPollItem()?.selectableItems!!
            val totalVotes = totalVotes
            return resultTripleMapper(results, selectableItem, totalVotes)
        }

    /**
     * Compares against the first stored selection only; `first()` throws `NoSuchElementException`
     * when there are no selections.
     */
    fun isAnswer(selectedItemId: String): Boolean {

        return interactivityResults.userSelections.first() == selectedItemId
    }

    /**
     * Reads the current state rather than asking the auth use case.
     */
    fun isLoggedIn(): AuthState {
        return screenStateFlow.value.loggedIn
    }

    /**
     * `OnItemClicked` is the only event handled here, and it goes straight to `selectItem`.
     */
    fun onEvent(event: Event) {
        when(event) {
            is Event.OnItemClicked -> {
                selectItem(event.selectableItemId)
            }
        }
    }

    /**
     * Passes the login result on, then repeats the fetch from `loadPoll`'s logged-in branch. The
     * state's `loggedIn` field is not changed here; it comes from the auth flow or
     * `updateLoginStatus`.
     */
    fun onLoggedIn(resultCode: Int, data: Intent?) {

        Fireplace.onLogin()
        authUseCase.onResult(resultCode, data)

        Log.e("ComposeVM", "updatingLogin")
        viewModelScope.launch {
            answerUseCase.refresh(pollId)
            val results =  answerUseCase.get(pollId, getPollItem()?.itemId ?: "")
            if (results != null) {
                var oldValue: ScreenState
                var newValue: ScreenState
                do {
                    oldValue = screenStateFlow.value
                    newValue = oldValue.copy(
                        isLoading = false,
                        loggedIn = oldValue.loggedIn,
                        interactiveExperience = oldValue.interactiveExperience,
                        interactiveResults = results
                    )
                    Log.e("ComposeVM", "loggedIn: updating login")
                } while (!screenStateFlow.compareAndSet(oldValue, newValue))
                Log.e("ComposeVM", "loggedIn: " + results)
                interactivityResults = results

                if (results.userSelections.isNotEmpty()) {
                    var oldValue: ScreenState
                    var newValue: ScreenState
                    do {
                        oldValue = screenStateFlow.value
                        newValue = oldValue.copy(
                            isLoading = false,
                            answered = true,
                            loggedIn = oldValue.loggedIn,
                            interactiveExperience = oldValue.interactiveExperience,
                            interactiveResults = results
                        )
                    } while (!screenStateFlow.compareAndSet(oldValue, newValue))

                } else {
                    pendingItemId?.let { selectItem(it) }
                }
                pendingItemId = null


            }
        }

    }

    /**
     * Each emission replaces only `loggedIn` and carries every other field over; each call starts
     * another collector on `viewModelScope`.
     */
    fun updateLoginStatus() {
        authUseCase.refresh().onEach { isLoggedIn ->

            Log.d("AuthUseCase", "updateLoginStatus: " + isLoggedIn)

            var oldValue: ScreenState
            var newValue: ScreenState
            do {
                oldValue = screenStateFlow.value
                newValue = oldValue.copy(loggedIn = isLoggedIn,
                    interactiveExperience = oldValue.interactiveExperience,
                    interactiveResults = oldValue.interactiveResults,
                    votes = oldValue.votes)

            } while (!screenStateFlow.compareAndSet(oldValue, newValue))
        }
            .launchIn(viewModelScope)
    }

    /**
     * Remembers the tapped choice so `onLoggedIn` can replay it; the caller launches the returned
     * intent and passes its result to `onLoggedIn`.
     */
    fun openLogin(context: Context, selectedItemId: String): Intent {
        pendingItemId = selectedItemId
        return Fireplace.requestLogin(context)
    }

    companion object {
        fun provideFactory(
            getExperienceUseCase: GetExperienceUseCase,
            answerUseCase: AnswerUseCase,
            votesUseCase: VotesUseCase,
            authUseCase: AuthUseCase,
            fireplaceAnalytics: IFireplaceAnalytics,
            id: String,
        ): ViewModelProvider.Factory {

            return object :
                ViewModelProvider.Factory {
                /**
                 * Always builds a `PollsViewModel` without a `SavedStateHandle` and casts it to
                 * `T` unchecked, whatever `modelClass` asks for.
                 */
                public override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return PollsViewModel(
                        getExperienceUseCase,
                        answerUseCase,
                        votesUseCase,
                        authUseCase,
                        fireplaceAnalytics,
                        id
                    ) as T
                }
            }
        }

        const val TAG = "ComposeVM"

        /**
         * Pairs index i of the choice list with the count stored for that choice's id, looping
         * once per entry in `selectionCounts`. The list must have at least that many choices, and
         * each must have a count (`!!`). Example: counts {a:3, b:1}, choices [a, b] and total 4
         * give (3, a, 0.75) and (1, b, 0.25). A total of 0 yields NaN, since 0f/0f is NaN.
         */
        fun resultTripleMapper(
            interactivityResults: InteractivityResults, selectableItem: List<SelectableItem>,
            totalVotes: Int
        ): List<Triple<Int, SelectableItem, Float>> {


            var list = buildList {
                for (i in 0 until interactivityResults.selectionCounts.size) {



                    // The same count is looked up again for the triple's first element.
                    val selectionCount = interactivityResults.selectionCounts.get(selectableItem.get(i).selectableItemId)!!

                    add(
                        Triple(
                            interactivityResults.selectionCounts.get(selectableItem.get(i).selectableItemId)!!,
                            selectableItem.get(i),
                            selectionCount.toFloat() / totalVotes.toFloat()
                        )
                    )
                }
            }
            Log.e(TAG, "tripleMapper: $list")
            return list;
        }
    }
}
