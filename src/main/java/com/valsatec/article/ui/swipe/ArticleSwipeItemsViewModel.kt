package com.valsatec.article.ui.swipe

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

class ArticleSwipeItemsViewModel : ViewModel() {

    // StateFlow always emits a value, so we can provide default initial value here
    val swipeItemsStateFlow = MutableStateFlow(SwipeConfig(listOf()))

    fun getCurrentData(): SwipeConfig = swipeItemsStateFlow.value

    /**
     * The whole config is replaced; an equal config is not re-emitted, as StateFlow skips equal
     * values.
     */
    fun updateItems(items: List<ArticleSwipeItem>, index: Int) {
        val config = SwipeConfig(items, index)
        swipeItemsStateFlow.value = config
    }

    data class SwipeConfig(
        val swipeItems: List<ArticleSwipeItem>,
        val selectedItemPosition: Int = -1
    )
}
