/*
 * Builds every ViewModel the framework requests as a P13nStreamViewModel, handing it the
 * repository and a new single-thread coroutine dispatcher.
 */
package com.yahoo.mobile.client.android.abu.tv.p13n

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepository
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

class P13nStreamViewModelFactory(private val ncpRepository: NcpVideoRepository) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        // modelClass is never read, so callers must request P13nStreamViewModel for this cast to
        // hold.
        return P13nStreamViewModel(ncpRepository, dispatcher) as T
    }
}
