package com.valsatec.article.ui.swipe

/**
 * Extension to collect data from [ArticleSwipeItemsViewModel] and run the provided
 * lambda block only for the latest value
 */
internal suspend fun ArticleSwipeItemsViewModel?.collectItems(
    onSwipeConfig: (data: ArticleSwipeItemsViewModel.SwipeConfig) -> Unit
) {
    this ?: return
    swipeItemsStateFlow ?: return

    // StateFlow collection never completes, so this suspends until the caller's scope is
    // cancelled.
    swipeItemsStateFlow.collect { data ->
        onSwipeConfig(data)
    }
}
