/*
 * Keeps the search screen's keyword and its ENTRY/HINT/RESULT state in the SavedStateHandle, so
 * both outlive process recreation. Typing moves the state to HINT, and releasing search or enter,
 * or calling startSearch, moves it to RESULT.
 */
package com.yahoo.mobile.client.android.abu.tv.search

import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SearchControlViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    enum class State {
        ENTRY,
        HINT,
        RESULT
    }

    val keyword: LiveData<String> = savedStateHandle.getLiveData<String>(KEY_KEYWORD)
    /**
     * Each read asks the handle for the same key, so writes through value land in saved state.
     */
    val state
        get() = savedStateHandle.getLiveData<State>(KEY_STATE)

    private fun setState(value: MutableLiveData<State>) =
        savedStateHandle.set(KEY_STATE, value)

    fun onEditTextChanged(s: CharSequence?) {
        // Comparing with the stored keyword skips callbacks whose text is unchanged; a null s is
        // compared and stored as the string "null".
        if (keyword.value != s.toString()) {
            updateKeyword(s.toString())
            state.value = State.HINT
        }
    }

    fun onEditTextKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only the key release starts the search, and the down event returns false.
            if (event.action == KeyEvent.ACTION_UP) {
                startSearch()
                return true
            }
        }
        return false
    }

    fun resetToDefaultIfNeed() {
        if (state.value == null) state.value = State.ENTRY
    }

    fun startSearch(key: String = keyword.value ?: "") {
        updateKeyword(key)
        state.value = State.RESULT
    }

    fun updateKeyword(key: String) {
        savedStateHandle.set(KEY_KEYWORD, key)
    }

    companion object {
        private const val KEY_STATE = "KEY_STATE"
        private const val KEY_KEYWORD = "KEY_KEYWORD"
    }
}
