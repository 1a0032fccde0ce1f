/*
 * Holds a LiveData flag that banner clicks set to true, for observers to react to.
 */
package com.valsatec.article.ui.swipe

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valsatec.article.ui.viewmodel.ArticleContent

class ArticleSwipeViewModel : ViewModel() {
    val nextArticleBannerClicks = MutableLiveData(false)

    /**
     * Both arguments are ignored, and every call just sets the flag to true.
     */
    fun nextArticleBannerClicked(content: ArticleContent, context: Context) {
        nextArticleBannerClicks.value = true
    }
}
