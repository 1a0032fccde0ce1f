/*
 * Builds ArticleLiveBlogPollViewModel for ViewModelProvider, handing it the WorkManager, optional
 * request, weakly held lifecycle owner and both callbacks. For any requested class the view model
 * cannot be assigned to, create throws IllegalArgumentException.
 */
package com.valsatec.article.ui.liveblogpoll

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import androidx.work.WorkRequest
import java.lang.ref.WeakReference

class ArticleLiveBlogPollViewModelFactory(
    private val workManager: WorkManager,
    private val workRequest: WorkRequest?,
    private val lifecycleOwner: WeakReference<LifecycleOwner?>,
    private val onPollSuccess: () -> Unit,
    private val onPollUpdateButtonClicked: () -> Unit
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom tests whether the view model fits the requested class, so asking for
        // ViewModel itself or another supertype also succeeds.
        if (modelClass.isAssignableFrom(ArticleLiveBlogPollViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ArticleLiveBlogPollViewModel(
                workManager = workManager,
                workRequest = workRequest,
                lifecycleOwner = lifecycleOwner,
                onPollSuccess = onPollSuccess,
                onPollUpdateButtonClicked = onPollUpdateButtonClicked
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
