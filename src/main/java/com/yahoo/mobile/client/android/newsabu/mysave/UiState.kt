/*
 * States that MySaveListViewModel publishes as the account changes and pages load.
 */
package com.yahoo.mobile.client.android.newsabu.mysave

enum class UiState {
    NOT_LOGIN,
    LOADING_FIRST_PAGE,
    LOADED,
    EMPTY,
    ERROR,
    LOADING_NEXT_PAGE,
}
