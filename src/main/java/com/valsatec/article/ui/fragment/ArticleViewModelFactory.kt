/*
 * Gives ViewModelProvider an ArticleViewModel built from the application and the weakly held
 * content provider, whatever model class is requested.
 */
package com.valsatec.article.ui.fragment

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valsatec.article.ui.interfaces.IArticleContentProvider
import java.lang.ref.WeakReference

internal class ArticleViewModelFactory(
        private val application: Application,
        private val contentProvider: WeakReference<IArticleContentProvider>?) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so callers must request ArticleViewModel or a supertype.
        return ArticleViewModel(application, contentProvider) as T
    }
}
