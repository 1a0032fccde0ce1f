/*
 * Load state holder in which each subclass can carry data and only Error sets message.
 */
package com.valsatec.article.ui.view.sections.relatedstories.compose

sealed class UiState<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T?) : UiState<T>(data)
    class Loading<T>(data: T? = null) : UiState<T>(data)
    class Error<T>(message: String, data: T? = null) : UiState<T>(data, message)
}
